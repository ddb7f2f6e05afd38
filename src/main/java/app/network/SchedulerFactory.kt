/*
 * Supplies the Android main-thread scheduler that repositories deliver results on.
 */
package app.network

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class SchedulerFactory {
    val observeOnScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
