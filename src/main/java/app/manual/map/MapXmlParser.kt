/*
 * SAX handler that builds IndexEntry objects for a Manual. parse stores the target manual,
 * startElement opens an entry or starts text capture, and endElement fills in the entry's text and
 * adds each finished entry to manual.indexes.
 */
package app.manual.map

import app.brand.XmlReaderHelper
import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.Manual
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import xmlparsing.BaseSectionHandler

/**
 * Parses the manual's search index (wwwmappath): each `<entry name target>` with its `<title>` and
 * `<description>` becomes one IndexEntry of the manual.
 */
class MapXmlParser(private val mXmlParserFactory: XmlParserFactory) : BaseSectionHandler() {
  /**
   * Set by parse before the reader starts; a callback that runs before this is set throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mManual: Manual
  private var entry: IndexEntry? = null

  @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
  fun parse(stream: InputStream?, manual: Manual) {
    mManual = manual
    XmlReaderHelper.parseStream(mXmlParserFactory.createXmlReader(), this, stream)
  }

  @Throws(SAXException::class)
  override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
    super.startElement(uri, localName, qName, attributes)
    when (qName) {
      "entry" -> entry = IndexEntry(mManual).apply {
        name = attributes.getValue("name")
        target = attributes.getValue("target")
      }
      "title", "description" -> startCapture()
    }
  }

  @Throws(SAXException::class)
  override fun endElement(uri: String, localName: String, qName: String) {
    super.endElement(uri, localName, qName)
    // Closing tags seen outside an open entry are ignored, so a stray title or description never
    // creates or changes an entry.
    val current = entry ?: return
    when (qName) {
      "title" -> current.title = capturedText()
      "description" -> current.description = capturedText()
      "entry" -> {
        // An entry is added only on its closing tag, so an entry cut off by a parse error is never
        // added.
        mManual.indexes.add(current)
        entry = null
      }
    }
  }
}
