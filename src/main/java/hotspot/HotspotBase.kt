// Stand-in: the engine's hotspot, from the panorama engine that is not in this build (README,
// "Stand-ins"). It carries the Android view the manager places over the panorama.
package hotspot

import android.view.View
import scene.SceneObject

open class HotspotBase(id: Long, atv: Float, ath: Float) : SceneObject(id, atv, ath) {

    var view: View? = null
        private set
    var index = 0
        private set

    protected fun attachView(view: View) {
        this.view = view
    }

    protected fun anchorView(): View = view!!

    fun getSceneObject(): SceneObject = this

    fun setScale(scale: Float) {
        view?.scaleX = scale
        view?.scaleY = scale
    }

    fun setAlpha(alpha: Float) {
        view?.alpha = alpha
    }

    fun setIndex(index: Int) {
        this.index = index
    }
}
