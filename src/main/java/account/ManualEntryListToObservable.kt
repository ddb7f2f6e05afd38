package account

import com.sysalio.driversguidecore.model.data.ManualEntry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Hands the whole list to Observable.fromIterable; an empty list passes unchanged.
 */
internal object ManualEntryListToObservable : (List<ManualEntry>) -> ObservableSource<out ManualEntry> {

    override fun invoke(list: List<ManualEntry>): ObservableSource<out ManualEntry> {
        return Observable.fromIterable(list)
    }
}
