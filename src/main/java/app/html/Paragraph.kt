/*
 * Holds the text collected from one paragraph element.
 */
package app.html

import java.io.Serializable

class Paragraph : Serializable {
    var text: String? = null

    companion object
}
