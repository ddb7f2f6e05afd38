package account

import com.sysalio.driversguidecore.model.data.Manual
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Hands the whole list to Observable.fromIterable; an empty list passes unchanged.
 */
internal object ManualListToObservable : (List<Manual>) -> ObservableSource<out Manual> {

    override fun invoke(source: List<Manual>): ObservableSource<out Manual> {
        return Observable.fromIterable(source)
    }
}
