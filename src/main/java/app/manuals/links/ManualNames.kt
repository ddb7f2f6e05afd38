package app.manuals.links

import com.sysalio.driversguidecore.model.data.Manual

/**
 * Returns an ArrayList of Strings that
 * contains the names of all Manuals in
 * the passed in List of Manuals whose
 * qualifier is null or blank.
 *
 * @param manuals a List of Manuals
 * @return a non-null, possibly empty ArrayList of Strings of Manual names
 */
fun validNames(manuals: List<Manual>): ArrayList<String> {
    // A null qualifier counts as blank: null != false is true, so such manuals are kept.
    return ArrayList(manuals.filter { it.qualifier?.isBlank() != false }.map { it.name })
}
