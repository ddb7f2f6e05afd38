package app.legacy

import java.io.Serializable

/**
 * A vehicle as the earlier app version kept it in vins.xml (a serialized list): its VIN, code
 * model, download links ("content", "graphic") and bookmarks. ManualSetupService reads it once to
 * move these vehicles to the current format.
 */
class LegacyVehicle(
    val vin: String?,
    val codeModel: String?,
    val links: List<Link>,
    val bookmarks: List<LegacyBookmark>
) : Serializable {

    /** One named download link of a legacy vehicle. */
    class Link(val name: String?, val value: String?) : Serializable
}
