package app.xml

import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.SAXException
import org.xml.sax.XMLReader

/** Makes the SAX readers the manual's parsers read their XML with. */
class XmlParserFactory {
    @Throws(ParserConfigurationException::class, SAXException::class)
    fun createXmlReader(): XMLReader = SAXParserFactory.newInstance().newSAXParser().xmlReader
}
