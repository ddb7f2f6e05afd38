/*
 * Reads a manual's configuration XML, collecting four resource paths and a list of entry-marker
 * configs, then writes all of them onto the given Manual once parsing finishes. parse resets the
 * paths before each run and startDocument creates a new list, so nothing from an earlier parse
 * leaks into the next one; any path whose element is absent ends up null on the Manual. Each
 * recognised element sets its value when it is met, so a repeated element overwrites the earlier
 * one.
 */
package app.manual3

import app.brand.XmlReaderHelper
import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualConfig
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

/** Parses a manual configuration file in XML format. */
class ManualSaxParser(private val mXmlParserFactory: XmlParserFactory) : DefaultHandler() {
  private lateinit var mManual: Manual
  private lateinit var mManualConfigs: MutableList<ManualConfig>
  private var indexPath: String? = null
  private var mapPath: String? = null
  private var tocPath: String? = null
  private var validityPath: String? = null

  @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
  fun parse(stream: InputStream?, manual: Manual) {
    mManual = manual
    indexPath = null
    mapPath = null
    tocPath = null
    validityPath = null
    mXmlParserFactory.createXmlReader().also { parser ->
      XmlReaderHelper.parseStream(parser, this, stream)
      mManual.indexPath = indexPath
      mManual.mapPath = mapPath
      mManual.tocPath = tocPath
      mManual.validityPath = validityPath
      mManual.manualConfigs = mManualConfigs
    }
  }

  @Throws(SAXException::class)
  override fun startDocument() {
    super.startDocument()
    mManualConfigs = mutableListOf()
  }

  @Throws(SAXException::class)
  override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
    super.startElement(uri, localName, qName, attributes)
    when (qName) {
      "wwwindexpath" -> indexPath = readPath(attributes)
      "wwwmappath" -> mapPath = readPath(attributes)
      "wwwtocpath" -> tocPath = readPath(attributes)
      "validitypath" -> validityPath = readPath(attributes)
      "wwwentrymarkerpath" -> addManualConfig(attributes)
    }
  }

  private fun readPath(attributes: Attributes): String = attributes.getValue("path")

  private fun addManualConfig(attributes: Attributes) {
    // Each wwwentrymarkerpath element adds one config in document order; for id e1, path p.html
    // and tocpath t.xml, the config gets those three values plus a back link to the manual.
    ManualConfig().apply {
      id = attributes.getValue("id")
      path = attributes.getValue("path")
      tocPath = attributes.getValue("tocpath")
      manual = mManual
    }.let { mManualConfigs.add(it) }
  }

  companion object {
  }
}
