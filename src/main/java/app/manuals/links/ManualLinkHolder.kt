/*
 * Offers a static pass-through that returns any list of manual links exactly as it was given.
 */
package app.manuals.links

import com.sysalio.driversguidecore.model.data.ManualLink

class ManualLinkHolder {
    companion object {
        /**
         * Returns the given links unchanged.
         */
        fun identity(links: List<ManualLink>): List<ManualLink> = links
    }
}
