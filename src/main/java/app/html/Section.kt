/*
 * Tree node for one parsed section, linked to its parent and children, holding its graphic,
 * paragraphs, anchor id, title and link text.
 */
package app.html

import java.io.Serializable

class Section internal constructor(val parent: Section?) : Serializable {
    val graphic: Graphic = Graphic()
    val metadata: SectionMetadata = SectionMetadata()
    val children: MutableList<Section> = ArrayList()
    val paragraphs: MutableList<Paragraph> = ArrayList()
    var anchorId: String? = null
    var linkText: String? = null
    var title: String? = null
    var summary: String? = null

    companion object
}
