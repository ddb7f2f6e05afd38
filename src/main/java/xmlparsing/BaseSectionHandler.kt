package xmlparsing

import org.xml.sax.helpers.DefaultHandler

/**
 * Base of the manual's SAX handlers: collects the character data seen since the last
 * startCapture, for titles, descriptions and paragraphs.
 */
open class BaseSectionHandler : DefaultHandler() {
    private var capture: StringBuilder? = null

    /** Starts collecting text afresh; what was collected before is dropped. */
    protected fun startCapture() {
        capture = StringBuilder()
    }

    /** The text collected since startCapture, trimmed; null if nothing was ever captured. */
    protected fun capturedText(): String? = capture?.toString()?.trim()

    override fun characters(ch: CharArray, start: Int, length: Int) {
        super.characters(ch, start, length)
        capture?.append(ch, start, length)
    }
}
