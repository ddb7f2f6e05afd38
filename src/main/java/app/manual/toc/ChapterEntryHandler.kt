package app.manual.toc

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader
import xmlparsing.BaseSectionHandler
import xmlparsing.UidGenerator

/**
 * Handles all elements inside a chapter `<entry>` element.
 */
class ChapterEntryHandler(
    private val xmlReader: XMLReader,
    private val parentHandler: ContentHandler,
    manual: Manual,
    chapterContentEntry: ManualEntry,
    uidCounter: UidGenerator,
    target: String?,
) : BaseSectionHandler() {

    /**
     * The chapter entry is created with the tab entry as its parent.
     */
    private val entry = ManualEntry(uidCounter.nextUid(), manual, chapterContentEntry)

    private var entryDepth = 0
    private var inTitle = false

    init {
        // Add new chapter manual entry to parent tab manual entry.
        entry.updateTarget(target)
        chapterContentEntry.addChild(entry)
    }

    private fun commitTitle() {
        capturedText()?.let { title ->
            entry.updateTitle(title)
        }
    }

    override fun endElement(uri: String,
                            localName: String,
                            qName: String
    ) {
        super.endElement(uri, localName, qName)

        when (qName) {
            "entry" -> {
                // The chapter's opening <entry> went to TabEntryHandler, so a closing tag at depth
                // 0 is this chapter's own end and hands control back.
                if (entryDepth == 0) {
                    // Manual chapter entry end with </entry>.
                    xmlReader.contentHandler = parentHandler
                } else {
                    entryDepth--
                }
            }
            "title" -> {
                // Titles of nested entries are ignored; only the chapter's own title is stored.
                if (entryDepth != 0) {
                    return
                }
                inTitle = false
                commitTitle()
            }
            else -> {
                // No matching opening element handling inTitle
            }
        }

        // An inner element closed while the title is still open, so the title is committed again
        // with the text captured so far.
        if (inTitle) {
            commitTitle()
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
            "entry" -> {
                // Counts nested entries so that their closing tags are not taken as this chapter's
                // end.
                entryDepth++
            }
            "title" -> {
                if (entryDepth != 0) {
                    return
                }
                inTitle = true
            }
            else -> {
                // No matching opening element handling inTitle
            }
        }

        // Capture starts only at <title> itself, not at elements opened inside the title.
        if (inTitle && qName == "title") {
            startCapture()
        }
    }

    companion object
}
