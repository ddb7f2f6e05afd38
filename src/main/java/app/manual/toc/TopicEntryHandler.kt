package app.manual.toc

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader
import xmlparsing.BaseSectionHandler
import xmlparsing.UidGenerator

/**
 * Handles all elements inside a topic `<entry>` element.
 */
class TopicEntryHandler(
    private val xmlReader: XMLReader,
    private val parentHandler: ContentHandler,
    private val manual: Manual,
    private val subEntries: MutableList<ManualEntry>,
    private val uidCounter: UidGenerator,
) : BaseSectionHandler() {

    /**
     * Topic entries have no parent entry; they become the manual's top-level entries.
     */
    private val entry = ManualEntry(uidCounter.nextUid(), manual)

    private var inTitle = false
    private var inTopicDesc = false

    private fun commitDescription() {
        capturedText()?.let { description ->
            entry.updateDescription(description)
        }
    }

    private fun commitTitle() {
        capturedText()?.let { title ->
            entry.updateTitle(title)
        }
    }

    override fun endElement(uri: String,
                            localName: String,
                            qName: String) {
        super.endElement(uri, localName, qName)

        when (qName) {
            "entry" -> {
                // The topic is listed only once its </entry> arrives. Nested entries never reach
                // this handler, so any </entry> seen here is the topic's own.
                subEntries.add(entry)
                // Return to top-level Section handler
                xmlReader.contentHandler = parentHandler
            }
            "topic-desc" -> {
                inTopicDesc = false
                commitDescription()
            }
            "title" -> {
                inTitle = false
                commitTitle()
            }
            else -> {
                // No matching opening element handling inTitle, inTopicDesc
            }
        }

        // If a title and a description are both open, only the title is committed.
        if (inTitle) {
            commitTitle()
        } else if (inTopicDesc) {
            commitDescription()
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
            "graphic-toc" -> {
                // The graphic is null when the src attribute is absent.
                entry.updateGraphic(attributes.getValue("src"))
            }
            "title" -> {
                // Title of the entry.
                inTitle = true
            }
            "topic-desc" -> {
                // Description of the entry.
                inTopicDesc = true
            }
            "entry" -> {
                // Start TabEntryHandler which will process rest of entry.
                xmlReader.contentHandler = TabEntryHandler(xmlReader, this, manual, entry, uidCounter)
            }
            else -> {
                // No matching opening element handling inTitle, inTopicDesc
            }
        }

        // Capture starts only at <title> or <topic-desc> itself, not at elements opened inside them.
        if ((inTitle && qName == "title") || (inTopicDesc && qName == "topic-desc")) {
            startCapture()
        }
    }

    companion object
}
