/*
 * Walks a manual XML document with SAX and splits it by section. The first section start is
 * skipped, and the second hands the reader to a ManualContentHandler. Each later section start
 * seen while this handler is active gets a ManualSectionHandler with the next index. Those
 * handlers set this parser back as content handler when their section closes.
 */
package app.manual.parser

import app.brand.XmlReaderHelper
import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import org.xml.sax.helpers.DefaultHandler

/**
 * Converts the manual
 */
class ManualParser(
    private val mXmlParserFactory: XmlParserFactory,
) : DefaultHandler() {
    private lateinit var mManual: Manual
    private var seenFirstSection = false
    private var seenSecondSection = false
    private lateinit var mXMLReader: XMLReader
    private var sectionCount = 0

    private fun switchToContentHandler() {
        mXMLReader.contentHandler = ManualContentHandler(mXMLReader, this, mManual)
    }

    private fun switchToSectionHandler() {
        mXMLReader.contentHandler =
            ManualSectionHandler(mXMLReader, this, mManual, sectionCount++)
    }

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parse(xml: InputStream, manual: Manual) {
        this.mManual = manual
        // Resetting the counters lets one parser be reused. For example, sections root, intro, A
        // and B give intro to the content handler, A index 0 and B index 1.
        sectionCount = 0
        seenFirstSection = false
        seenSecondSection = false
        mXMLReader = mXmlParserFactory.createXmlReader()
        XmlReaderHelper.parseStream(mXMLReader, this, xml)
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        super.startElement(uri, localName, qName, attributes)
        when (qName) {
            "section" -> {
                if (!seenFirstSection) {
                    seenFirstSection = true
                    return
                }
                if (!seenSecondSection) {
                    seenSecondSection = true
                    switchToContentHandler()
                    return
                }
                switchToSectionHandler()
            }
        }
    }
}
