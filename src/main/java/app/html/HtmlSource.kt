/*
 * A SAX content handler that also returns the HTML it built.
 */
package app.html

import org.xml.sax.ContentHandler

interface HtmlSource : ContentHandler {
    fun html(): String
}
