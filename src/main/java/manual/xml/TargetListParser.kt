/*
 * Returns the target attribute of each entry element in document order, from a single parse.
 * parseTargets gives the handler a fresh list before streaming and startElement appends to it, so
 * each call returns its own list.
 */
package manual.xml

import app.brand.XmlReaderHelper
import xmlparsing.BaseSectionHandler
import app.xml.XmlParserFactory
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.Attributes
import org.xml.sax.SAXException

/**
 * SAX parser that collects the `target` attribute of each `<entry>` element.
 */
class TargetListParser(
    private val parserFactory: XmlParserFactory,
) : BaseSectionHandler() {

    /**
     * Replaced at the start of each parseTargets call; a later call swaps in a new list and leaves
     * lists already returned as they are.
     */
    private lateinit var targets: MutableList<String>

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseTargets(stream: InputStream?): List<String> {
        targets = mutableListOf()
        val reader = parserFactory.createXmlReader()
        XmlReaderHelper.parseStream(reader, this, stream)
        return targets
    }

    @Throws(SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        super.startElement(uri, localName, qName, attributes)
        if (qName == "entry") {
            // Every entry is recorded in the order met, and duplicate targets are kept.
            targets.add(attributes.getValue("target"))
        }
    }
}
