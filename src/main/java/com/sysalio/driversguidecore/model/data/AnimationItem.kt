/*
 * Pairs an animation with its name, copied once, and a mutable label.
 */
package com.sysalio.driversguidecore.model.data

class AnimationItem(val animation: Animation) {
    val name: String?
    var label: String = ""

    init {
        name = animation.name
    }
}
