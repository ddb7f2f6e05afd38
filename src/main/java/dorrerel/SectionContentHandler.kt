/*
 * Builds one ManualEntry from the SAX events of a single section while it is the reader's content
 * handler. Construction sets the entry's index and adds it to the manual immediately, so the entry
 * exists even if the section holds nothing. startElement sets flags and starts capture in a title
 * or an accepted paragraph. endElement passes captured text to the title or description. Nested
 * sections only move sectionDepth, and the close of its own section returns control to the parent
 * handler.
 */
package dorrerel

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import org.xml.sax.ContentHandler
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import xmlparsing.BaseSectionHandler

class SectionContentHandler(
    private val mXmlReader: XMLReader,
    private val mParentHandler: ContentHandler,
    manual: Manual,
    index: Int,
    uid: Int
) : BaseSectionHandler() {
    private val entry: ManualEntry = ManualEntry(uid, manual)
    private var inTitle: Boolean = false
    private var inGraphicWithDescription: Boolean = false
    /**
     * Once set, later paragraphs never set inParagraph, so only the first paragraph inside a
     * graphic-with-description becomes the description.
     */
    private var paragraphWritten: Boolean = false
    private var inParagraph: Boolean = false
    /**
     * Counts sections opened inside this one: an inner open makes it 1, the inner close brings it
     * back to 0, and the next close, at 0, is this handler's own.
     */
    private var sectionDepth: Int = 0

    init {
        entry.setIndex(index)
        manual.addEntry(entry)
    }

    private fun handleLink(attributes: org.xml.sax.Attributes) {
        entry.setLinkTarget(attributes.getValue("target"))
    }

    private fun handleGraphic(attributes: org.xml.sax.Attributes) {
        entry.setImageSource(attributes.getValue("src"))
    }

    private fun applyTitle() {
        capturedText()?.let(entry::setTitle)
    }

    private fun applyText() {
        capturedText()?.let(entry::setDescription)
    }

    @Throws(SAXException::class)
    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
        when (qName) {
            "title" -> {
                inTitle = false
                applyTitle()
            }
            "section" -> {
                // Closing the section this handler was created for hands parsing back to the parent.
                if (sectionDepth == 0) {
                    mXmlReader.setContentHandler(mParentHandler)
                    return
                }
                sectionDepth--
            }
            "paragraph" -> {
                // Paragraphs outside a graphic-with-description are ignored and also skip the
                // fallback below.
                if (!inGraphicWithDescription) {
                    return
                }
                if (inParagraph) {
                    paragraphWritten = true
                    inParagraph = false
                    applyText()
                    return
                }
            }
        }
        // After any other end tag inside a title or paragraph, such as a link, the value is set
        // again from capturedText(), so text around inline elements is applied.
        if (inTitle) {
            applyTitle()
        } else if (inParagraph) {
            applyText()
        }
    }

    @Throws(SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, attributes: org.xml.sax.Attributes) {
        super.startElement(uri, localName, qName, attributes)
        when (qName) {
            "title" -> inTitle = true
            "graphic-with-description" -> inGraphicWithDescription = true
            "section" -> sectionDepth++
            "paragraph" -> {
                if (!inGraphicWithDescription) {
                    return
                }
                if (!paragraphWritten) {
                    inParagraph = true
                }
            }
            "graphic" -> handleGraphic(attributes)
            "link" -> handleLink(attributes)
        }
        // startCapture() is called again on every start tag nested in a title or paragraph, not
        // only on the title or paragraph itself.
        if (inTitle || inParagraph) {
            startCapture()
        }
    }

    companion object
}
