package account

import com.sysalio.driversguidecore.model.data.Animation
import ja.a_2
import r9.h_2

internal object AnimationReducer : (a_2<String, Animation>) -> h_2<out Animation> {

    override fun invoke(animationObservable: a_2<String, Animation>): h_2<out Animation> {
        return animationObservable
            .e0 { animation, animation2 ->
                pickEqualAnimation(animation, animation2)
            }
            .q()
    }

    /**
     * Keeps the first animation when both are equal, otherwise the second.
     */
    private fun pickEqualAnimation(animation: Animation, animation1: Animation): Animation {
        if(animation == animation1) {
            return animation
        }

        return animation1
    }
}
