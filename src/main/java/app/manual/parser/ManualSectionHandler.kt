/*
 * Builds the top-level ManualLink for one section index, taking the title and description from
 * captured text and the image from a graphic. Each nested section start hands the reader to a
 * ManualLinkHandler, which reports back through addSublink and restores this handler. When its own
 * section ends, it adds its link and sublinks to the Manual and returns control to the parser.
 */
package app.manual.parser

import xmlparsing.BaseSectionHandler
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader

class ManualSectionHandler(
    mXmlReader: XMLReader,
    mParentHandler: ContentHandler,
    mManual: Manual,
    sectionIndex: Int
) :
    BaseSectionHandler() {
    private val parentHandler: ContentHandler
    private val xmlReader: XMLReader
    private val manual: Manual
    private val sectionIndex: Int
    private val link: ManualLink
    /**
     * Filled by ManualLinkHandler instances in the order their sections close.
     */
    private val sublinks: MutableList<ManualLink> = ArrayList()
    private var depth = 0
    private fun readGraphic(attributes: Attributes) {
        link.imagePath = attributes.getValue("src")
    }

    fun addSublink(sublink: ManualLink) {
        sublinks.add(sublink)
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
        when (qName) {
            "title" -> {
                link.title = capturedText()
            }
            "paragraph" -> {
                // Each paragraph end sets descriptionText again, so the last paragraph handled
                // directly by this handler is kept.
                link.descriptionText = capturedText()
            }
            "section" -> {
                if (depth == 0) {
                    manual.addLink(link)
                    manual.setSublinks(sublinks)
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
            "title" -> {
                startCapture()
            }
            "graphic" -> {
                readGraphic(attributes)
            }
            "paragraph" -> {
                startCapture()
            }
            "section"-> {
                // depth is not raised here because the nested section's own end tag is consumed by
                // the ManualLinkHandler, which then restores this handler.
                xmlReader.contentHandler =
                    ManualLinkHandler(xmlReader, this, manual, sectionIndex)
            }
        }
    }

    init {
        this.xmlReader = mXmlReader
        this.parentHandler = mParentHandler
        this.manual = mManual
        this.sectionIndex = sectionIndex
        link = ManualLink(sectionIndex,mManual)
    }
}
