package account

import com.sysalio.driversguidecore.model.data.Animation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Hands the whole list to Observable.fromIterable; an empty list passes unchanged.
 */
internal object AnimationListToObservable : (List<Animation>) -> ObservableSource<out Animation> {

    override fun invoke(list: List<Animation>): ObservableSource<out Animation> {
        return Observable.fromIterable(list)
    }
}
