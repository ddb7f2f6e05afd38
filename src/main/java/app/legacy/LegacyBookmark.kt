package app.legacy

import java.io.Serializable

/** A bookmark of a legacy vehicle: its title and the article file and anchor it points at. */
class LegacyBookmark(val title: String?, val file: String?, val anchor: String?) : Serializable
