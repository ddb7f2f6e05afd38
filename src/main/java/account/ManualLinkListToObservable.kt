package account

import com.sysalio.driversguidecore.model.data.ManualLink
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Hands the whole list to Observable.fromIterable; an empty list passes unchanged.
 */
internal object ManualLinkListToObservable : (List<ManualLink>) -> ObservableSource<out ManualLink> {

    override fun invoke(list: List<ManualLink>): ObservableSource<out ManualLink> {
        return Observable.fromIterable(list)
    }
}
