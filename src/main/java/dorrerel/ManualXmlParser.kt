/*
 * Parses a manual's XML as a SAX handler. parse stores the target Manual and index, builds a
 * reader from the factory and feeds the stream through it with this object as handler. The first
 * "section" start only marks that parsing is inside the manual. Each later "section" start hands
 * the reader to a new SectionContentHandler, which fills one entry and restores this parser when
 * its section closes. parse must run before any callback because the lateinit fields are set
 * there.
 */
package dorrerel

import com.sysalio.driversguidecore.model.data.Manual
import xmlparsing.UidGenerator
import app.xml.XmlParserFactory
import app.brand.XmlReaderHelper
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import org.xml.sax.helpers.DefaultHandler

class ManualXmlParser(
    private val mXmlParserFactory: XmlParserFactory,
    private val mUidCounter: UidGenerator
) : DefaultHandler() {
    private lateinit var mManual: Manual
    private var index: Int = 0
    private lateinit var mXmlReader: XMLReader
    private var inSection: Boolean = false

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parse(xml: InputStream, manual: Manual, index: Int) {
        mManual = manual
        this.index = index
        // A fresh reader is made per call, so the handler swaps in startElement act on the reader
        // that is parsing this stream.
        mXmlReader = mXmlParserFactory.createXmlReader()
        XmlReaderHelper.parseStream(mXmlReader, this, xml)
    }

    @Throws(SAXException::class)
    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: org.xml.sax.Attributes
    ) {
        super.startElement(uri, localName, qName, attributes)
        if (qName == "section") {
            // The first section opens the manual; every following one is parsed by its own SectionContentHandler.
            if (!inSection) {
                inSection = true
            } else {
                mXmlReader.setContentHandler(
                    SectionContentHandler(
                        mXmlReader = mXmlReader, mParentHandler = this, manual = mManual, index = index, uid = mUidCounter.nextUid()
                    )
                )
            }
        }
    }

    companion object
}
