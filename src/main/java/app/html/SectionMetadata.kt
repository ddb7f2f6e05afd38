/*
 * Empty serializable type; each Section owns one instance.
 */
package app.html

import java.io.Serializable

class SectionMetadata : Serializable {
    companion object
}
