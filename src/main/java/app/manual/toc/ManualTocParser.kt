/*
 * Reads a manual's table of contents from an XML stream and stores the collected top-level entries
 * on the manual. Each parse call resets the shared state and creates a fresh reader. This handler
 * only watches for the contents element. From then on, each entry element hands the reader to a
 * new topic handler, which appends its finished entry to the shared list and switches the reader
 * back here.
 */
package app.manual.toc

import app.brand.XmlReaderHelper
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import org.xml.sax.helpers.DefaultHandler
import xmlparsing.UidGenerator
import app.xml.XmlParserFactory
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException

class ManualTocParser(
    private val parserFactory: XmlParserFactory,
    private val uidCounter: UidGenerator,
) : DefaultHandler() {

    private lateinit var manual: Manual
    private lateinit var xmlReader: XMLReader
    /**
     * Never cleared during a parse, so entry elements are handled only once the contents element
     * has opened.
     */
    private var inToc = false
    /**
     * Shared with every topic handler, which each append their entry at its closing tag.
     */
    private lateinit var subEntries: MutableList<ManualEntry>

    private fun installTopicHandler() {
        xmlReader.contentHandler = TopicEntryHandler(
            xmlReader,
            this,
            manual,
            subEntries,
            uidCounter
        )
    }

    /**
     * Parse the manual table of contents.
     *
     * @param manual The manual to attach the content to.
     */
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parse(stream: InputStream?, manual: Manual) {
        this.manual = manual
        // A fresh list per call keeps entries from an earlier parse out of this manual.
        subEntries = mutableListOf()
        inToc = false
        // The topic handlers receive this reader so they can swap its content handler.
        xmlReader = parserFactory.createXmlReader()
        XmlReaderHelper.parseStream(xmlReader, this, stream)
        // If parsing throws, this is skipped and the manual keeps its previous entries.
        manual.updateEntries(subEntries)
    }

    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {
        super.startElement(uri, localName, qName, attributes)

        when (qName) {
            "ba-contents-toc" -> {
                inToc = true
            }
            "entry" -> {
                if (!inToc) {
                    return
                }
                // The opening entry event itself stays here, so the topic handler first sees that
                // entry's children.
                installTopicHandler()
            }
            else -> {
                // Do nothing
            }
        }
    }

    companion object
}
