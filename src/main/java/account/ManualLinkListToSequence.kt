/*
 * Turns a list of manual links into an RxJava source emitting each link in order, then completing.
 */
package account

import com.sysalio.driversguidecore.model.data.ManualLink
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ManualLinkListToSequence : (List<ManualLink>) -> ObservableSource<out ManualLink> {
    override fun invoke(source: List<ManualLink>): ObservableSource<out ManualLink> = Observable.fromIterable(source)
}
