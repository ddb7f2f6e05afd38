/*
 * Reduces each group of animations that share a String key to a single animation and emits it as
 * an Observable. An empty group emits nothing, because the reduce then completes without a value.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation
import io.reactivex.rxjava3.observables.GroupedObservable
import io.reactivex.rxjava3.core.ObservableSource

internal object AnimationReducer : (GroupedObservable<String, Animation>) -> ObservableSource<out Animation> {

    override fun invoke(animationObservable: GroupedObservable<String, Animation>): ObservableSource<out Animation> {
        return animationObservable
            .reduce { animation, animation2 ->
                pickEqualAnimation(animation, animation2)
            }
            .toObservable()
    }

    /**
     * Keeps the earlier animation when equals holds and the later one otherwise. For distinct A, B
     * and C the group yields C, and for three equal copies it yields the first copy.
     */
    private fun pickEqualAnimation(animation: Animation, animation1: Animation): Animation {
        if(animation == animation1) {
            return animation
        }

        return animation1
    }
}
