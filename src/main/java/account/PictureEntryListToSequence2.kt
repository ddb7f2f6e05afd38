/*
 * Turns a list of picture search entries into an RxJava source that emits each entry in list order
 * and then completes.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object PictureEntryListToSequence2 : (List<PictureSearchEntry>) -> ObservableSource<out PictureSearchEntry> {
    override fun invoke(element: List<PictureSearchEntry>): ObservableSource<out PictureSearchEntry> =
        Observable.fromIterable(element)
}
