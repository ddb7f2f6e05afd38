/*
 * Builds one ManualLink from a nested section: the target comes from link or link-extern, the
 * image from graphic, and the title and description from captured text. A ManualSectionHandler
 * installs it when a nested section starts, and it counts deeper sections in depth. When that
 * section closes, it adds the link to the parent's sublinks and restores the parent as content
 * handler. Inside a graphic-with-description, the first paragraph's text becomes the description
 * instead of the link text.
 */
package app.manual.parser

import xmlparsing.BaseSectionHandler
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink
import org.xml.sax.Attributes
import org.xml.sax.XMLReader

class ManualLinkHandler(mXmlReader: XMLReader,
 mManualLinkParser: ManualSectionHandler, manual: Manual, sectionIndex: Int
) :
    BaseSectionHandler() {
    private val parentHandler: ManualSectionHandler
    private val xmlReader: XMLReader
    private val link: ManualLink
    private var depth = 0

    /** Set once a graphic-with-description starts; then the first paragraph, not the link text, becomes the description. */
    private var inGraphicWithDescription = false

    /** Skip all paragraphs after the first if we've seen a graphic with a description. */
    private var paragraphWritten = false
    private fun readGraphic(attributes: Attributes) {
        link.imagePath = attributes.getValue("src")
    }

    private fun readTarget(attributes: Attributes) {
        link.target = attributes.getValue("target")
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
        when (qName) {
            "link", "link-extern" -> {
                // Each link end sets descriptionText again, so with several links outside a
                // graphic-with-description the last one to close is kept.
                if (!inGraphicWithDescription) link.descriptionText = capturedText()
            }
            "title" -> {
                link.title = capturedText()
            }
            "paragraph" -> {
                if (!inGraphicWithDescription) return

                // Skip all paragraphs after the first if we're inside a graphic-with-description...
                if (paragraphWritten) return

                paragraphWritten = true
                link.descriptionText = capturedText()
            }
            "section" -> {
                // Zero means this closing tag belongs to the section whose start made the parent
                // switch to this handler.
                if (depth == 0) {
                    parentHandler.addSublink(link)
                    xmlReader.contentHandler = parentHandler
                } else {
                    depth--
                }
            }
        }
    }

    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {
        super.startElement(uri, localName, qName, attributes)
        when (qName) {
            "link", "link-extern" -> {
                readTarget(attributes)
                // Once inGraphicWithDescription is set, link text is no longer captured, so the
                // capture is left to the first paragraph.
                if (!inGraphicWithDescription) startCapture()
            } "title" -> {
                startCapture()
            } "graphic" -> {
                readGraphic(attributes)
            } "paragraph" -> {
                if (!inGraphicWithDescription) return

                // Skip all paragraphs after the first if we're already inside a graphic-with-description...
                if (paragraphWritten) return
                startCapture()
            }
            "section" -> {
                ++depth
            }

            "graphic-with-description" -> {
                // Never reset, so it applies to every later link and paragraph until the section
                // ends.
                inGraphicWithDescription = true
            }
        }
    }

    init {
        this.xmlReader = mXmlReader
        this.parentHandler = mManualLinkParser
        // sectionIndex is the parent's index, so every sublink carries the same index as the
        // section that holds it.
        link = ManualLink(sectionIndex,manual)
    }
}
