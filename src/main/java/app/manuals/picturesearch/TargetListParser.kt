/*
 * Collects the target attribute of every entry element in an XML stream into a list the caller
 * supplies, in document order, using a SAX reader from the factory.
 */
package app.manuals.picturesearch

import app.brand.XmlReaderHelper
import xmlparsing.BaseSectionHandler
import app.xml.XmlParserFactory
import org.xml.sax.Attributes
import java.io.InputStream

class TargetListParser(private val mXmlParserFactory: XmlParserFactory) : BaseSectionHandler() {

    companion object

    private lateinit var mOutputList: MutableList<String>

    /**
     * Appends to output without clearing it first, and always returns true, so the return value
     * says nothing about how the parse went.
     */
    fun parseTargets(xml: InputStream, output: MutableList<String>): Boolean {
        this.mOutputList = output
        val parser = mXmlParserFactory.createXmlReader()
        XmlReaderHelper.parseStream(parser, this, xml)
        return true
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        super.startElement(uri, localName, qName, attributes)
        when (qName) {
            "entry" -> {
                val target = attributes.getValue("target")
                mOutputList.add(target) //the attribute is the target
            }
        }
    }

}
