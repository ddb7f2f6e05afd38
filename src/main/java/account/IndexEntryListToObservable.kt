package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Hands the whole list to Observable.fromIterable; an empty list passes unchanged.
 */
internal object IndexEntryListToObservable : (List<IndexEntry>) -> ObservableSource<out IndexEntry> {

    override fun invoke(list: List<IndexEntry>): ObservableSource<out IndexEntry> {
        return Observable.fromIterable(list)
    }
}
