/*
 * Turns a list of animations into an RxJava source that emits each element in list order and then
 * completes.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object AnimationListToSequence2 : (List<Animation>) -> ObservableSource<out Animation> {
    override fun invoke(source: List<Animation>): ObservableSource<out Animation> = Observable.fromIterable(source)
}
