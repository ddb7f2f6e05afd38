/*
 * Turns a list of manuals into an RxJava source that emits them in order and then completes.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ManualListToSequence : (List<Manual>) -> ObservableSource<out Manual> {
    override fun invoke(element: List<Manual>): ObservableSource<out Manual> = Observable.fromIterable(element)
}
