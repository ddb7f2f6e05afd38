/*
 * Reads the body of one manual section from a SAX stream and adds each graphic's src and each
 * paragraph's text to the Manual in document order. It becomes the reader's content handler after
 * a section has started and counts nested sections in depth. When that starting section closes, it
 * hands control back to the parent handler. Text inside a paragraph's child element is gathered in
 * textBuffer and flushed as one paragraph string.
 */
package app.manual.parser

import com.sysalio.driversguidecore.model.data.Manual
import java.lang.StringBuffer
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader
import org.xml.sax.helpers.DefaultHandler

class ManualContentHandler(
    private val mXmlReader: XMLReader,
    private val mParentHandler: ContentHandler,
    private val mManual: Manual
) :
    DefaultHandler() {
    private var textBuffer: StringBuffer? = null
    /**
     * Number of sections opened inside the handled one; zero means the next closing section tag is
     * the handled section's own.
     */
    private var depth = 0
    private var inParagraph = false
    private var collecting = false
    private var inText = false
    private fun readGraphic(attributes: Attributes) {
        mManual.addGraphic(attributes.getValue("src"))
    }

    private fun flushText() {
        mManual.addParagraph(textBuffer.toString())
        textBuffer = null
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        super.characters(ch, start, length)
        if (!inText || !collecting) return
        if (textBuffer == null) {
            textBuffer = StringBuffer(length)
        }
        // Replace NBSP characters with regular space characters
        for (i in ch.indices) {
            if (ch[i].toInt() == 0xA0) ch[i] = ' '
        }
        textBuffer!!.append(ch, start, length)
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
        // While inside a paragraph's child element, any end tag closes that element and flushes
        // its text. It returns before the paragraph case, so this end tag does not reset
        // inParagraph.
        if (inParagraph && inText) {
            inText = false
            if (textBuffer != null) {
                flushText()
            }
            return
        }
        when (qName) {
            "section" -> if (this.depth == 0) {
                mXmlReader.contentHandler = mParentHandler
            } else {
                depth--
            }
            "paragraph" -> {
                inParagraph = false
                collecting = false
                if (textBuffer != null) {
                    flushText()
                }
            }
        }
    }

    override fun startElement(
        uri: String, localName: String, qName: String,
        attributes: Attributes
    ) {
        super.startElement(uri, localName, qName, attributes)
        if (inParagraph) {
            // Inside a paragraph, no section, graphic or nested paragraph is handled here; only
            // the text flag is set.
            if (qName != "text") inText = true
            return
        }
        when (qName) {
            "section" -> this.depth++
            "graphic" -> readGraphic(attributes)
            "paragraph" -> {
                inParagraph = true
                collecting = true
            }
        }
    }
}
