/*
 * Keeps manual links whose target equals the key. A link with a null target is always rejected.
 */
package account

import com.sysalio.driversguidecore.model.data.ManualLink

internal class ManualLinkKeyFilter(
    private val key: String
) : (ManualLink) -> Boolean {

    override fun invoke(manualLink: ManualLink): Boolean {
        return manualLink.target != null && manualLink.target == key
    }
}
