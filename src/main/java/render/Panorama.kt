// Stand-in: the panorama engine's manager contract and its spherical panorama; the OpenGL engine is
// not in this build (README, "Stand-ins"). The panorama keeps its image, camera and children.
package render

import app.render.GameEventAdapter
import app.render.ImageBuffer
import engine.Camera
import scene.SceneObject

interface PanoramaManager {
    fun startRotation()
    fun stopRotation()
    fun requestRedraw(now: Boolean)
    fun addHotspot(hotspot: SceneObject)
    fun setPanorama(panorama: Route)
    fun setPositionUpdater(updater: GameEventAdapter)
    fun getHeight(): Int
}

class Route {
    private val camera = Camera()
    private val children = ArrayList<SceneObject>()
    var image: ImageBuffer? = null
        private set

    fun setImage(image: ImageBuffer) {
        this.image = image
    }

    fun getCamera() = camera

    fun addChild(child: SceneObject) {
        children.add(child)
    }

    fun getChildAt(index: Int): SceneObject = children[index]

    fun getChildCount() = children.size
}
