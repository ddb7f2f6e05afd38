package app.manuals.links

import com.sysalio.driversguidecore.model.data.Manual

/**
 * Returns an ArrayList of Strings that
 * contains the VINs of all Manuals in
 * the passed in List of Manuals whose
 * tbid is null or blank (stored before the tbid was kept).
 *
 * @param manuals a List of Manuals
 * @return a non-null, possibly empty ArrayList of Strings of Manual VINs
 */
fun validNames(manuals: List<Manual>): ArrayList<String> {
    // A null tbid counts as blank: null != false is true, so such manuals are kept.
    return ArrayList(manuals.filter { it.tbid?.isBlank() != false }.map { it.vin })
}
