/*
 * Lists an animation by its title, always with an empty subtitle.
 */
package com.sysalio.driversguidecore.model.data

class AnimationListItem(val animation: Animation) : ListItem {
    override fun getTitle() = animation.title
    override fun getSubtitle() = ""
}
