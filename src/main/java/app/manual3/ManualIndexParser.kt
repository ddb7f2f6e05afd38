/*
 * Reads a manual's index XML and attaches one ManualConfig per entry element to the given Manual.
 * parse stores the manual, runs the reader with this handler, and assigns the collected list to
 * entryConfigs only after parsing completes. startDocument makes a fresh list on each run, so
 * configs from an earlier parse never carry over. Per-parse state is kept in fields, so calls on
 * one instance must not overlap.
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
class ManualIndexParser(private val mXmlParserFactory: XmlParserFactory) : DefaultHandler() {
  private lateinit var mManual: Manual
  private var manualConfigs: MutableList<ManualConfig>? = null

  @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
  fun parse(stream: InputStream?, manual: Manual) {
    mManual = manual
    mXmlParserFactory.createXmlReader().also { parser ->
      XmlReaderHelper.parseStream(parser, this, stream)
      manualConfigs?.let { mManual.entryConfigs = it }
    }
  }

  @Throws(SAXException::class)
  override fun startDocument() {
    super.startDocument()
    manualConfigs = mutableListOf()
  }

  @Throws(SAXException::class)
  override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
    super.startElement(uri, localName, qName, attributes)
    when (qName) {
      "entry" -> addEntryConfig(attributes)
    }
  }

  private fun addEntryConfig(attributes: Attributes) {
    ManualConfig().apply {
      // For an entry element with id a and target b, the config gets id a and path b, plus a back
      // link to the manual.
      id = attributes.getValue("id")
      path = attributes.getValue("target")
      manual = mManual
    }.let { manualConfigs?.add(it) }
  }

  companion object {
  }
}
