/*
 * Tests whether an animation's name contains the search text, ignoring case under the default
 * locale.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation
import java.util.Locale

internal class AnimationNameMatcher2(private val searchText: String) : (Animation) -> Boolean {
    override fun invoke(animation: Animation): Boolean {
        // An animation without a name never matches, even for an empty search text.
        val name = animation.name ?: return false
        return name.lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()))
    }
}
