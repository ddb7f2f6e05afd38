/*
 * Holds the image source of a section's graphic element, plus a paragraph.
 */
package app.html

import java.io.Serializable

class Graphic : Serializable {
    val paragraph: Paragraph = Paragraph()
    var src: String? = null

    companion object
}
