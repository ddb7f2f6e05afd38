/*
 * Builds one tab entry of the contents tree and attaches it to its parent topic entry as soon as
 * the handler exists. A topic handler switches the reader here on the tab's opening tag, so this
 * handler first sees the tab's children. A depth counter separates the tab's own title and target
 * from nested entries. Nested entries are delegated to chapter handlers, which switch the reader
 * back here when they finish. The tab's final closing tag returns the reader to the parent
 * handler.
 */
package app.manual.toc

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader
import xmlparsing.BaseSectionHandler
import xmlparsing.UidGenerator

/**
 * Handles all elements inside a tab `<entry>` element.
 */
class TabEntryHandler(
    private val xmlReader: XMLReader,
    private val parentHandler: ContentHandler,
    private val manual: Manual,
    tabContentEntry: ManualEntry,
    private val uidCounter: UidGenerator,
) : BaseSectionHandler() {

    /**
     * The next uid is drawn when the handler is constructed, so uids follow the order in which
     * entries open.
     */
    private val entry = ManualEntry(uidCounter.nextUid(), manual, tabContentEntry)

    /**
     * Stays 0 while only the tab's own content is open, and becomes 1 once the first nested entry
     * has opened.
     */
    private var entryDepth = 0
    private var inTitle = false

    init {
        // Add new tab manual entry to parent topic manual entry.
        tabContentEntry.addChild(entry)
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
                // Example: a chapter's closing tag is consumed by the chapter handler. The next
                // closing tag here drops depth from 1 to 0, and the one after that ends the tab.
                if (entryDepth == 0) {
                    // Manual tab entry end with </entry>.
                    xmlReader.contentHandler = parentHandler
                } else {
                    entryDepth--
                }
            }
            "title" -> {
                // Titles inside nested entries return before any commit, so they never overwrite
                // the tab title.
                if (entryDepth != 0) {
                    return
                }
                // The title of the entry.
                inTitle = false
                commitTitle()
            }
            else -> {
                // No matching opening element handling inTitle
            }
        }

        // Any element closing inside the title commits the text captured so far.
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
                when (entryDepth) {
                    0 -> {   // New tab entry
                        // Target attribute of the tab entry.
                        entry.updateTarget(attributes.getValue("target"))
                        // This nested entry is counted, so its closing tag lowers depth instead of
                        // ending the tab.
                        entryDepth++
                    }
                    1 -> {   // Start ChapterEntryHandler
                         // Chapter starts are not counted, because the chapter handler consumes
                         // its own closing tag and restores this handler with depth still 1.
                         xmlReader.contentHandler = ChapterEntryHandler(xmlReader,
                             this,
                             manual,
                             entry,
                             uidCounter,
                             attributes.getValue("target"))
                        return
                    }
                    else -> {
                        // New sub-entry of known entries, ignore
                    }
                }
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

        // Checking the element name keeps children opened inside the title from restarting
        // capture.
        if (inTitle && qName == "title") {
            startCapture()
        }
    }

    companion object
}
