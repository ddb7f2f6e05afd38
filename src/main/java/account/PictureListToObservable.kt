package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Hands the whole list to Observable.fromIterable; an empty list passes unchanged.
 */
internal object PictureListToObservable : (List<PictureSearchEntry>) -> ObservableSource<out PictureSearchEntry> {

    override fun invoke(list: List<PictureSearchEntry>): ObservableSource<out PictureSearchEntry> {
        return Observable.fromIterable(list)
    }
}
