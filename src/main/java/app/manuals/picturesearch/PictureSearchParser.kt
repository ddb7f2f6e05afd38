/*
 * Reads one picture-search XML stream as a SAX handler and fills a PictureSearchEntry that belongs
 * to the given manual. parse creates the entry and hands this handler to a reader from the
 * factory. Only after parseStream returns does it add the entry to the manual. startElement and
 * endElement keep nesting flags, so graphic attributes are read only inside graphic-dynamic, and
 * hotspots only inside a legend-dynamic within it. Title and hotspot text is captured between the
 * start and end tags, then stored as names.
 */
package app.manuals.picturesearch

import app.brand.TitleCaseHelper
import app.brand.XmlReaderHelper
import logging.Logger
import xmlparsing.BaseSectionHandler
import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import org.xml.sax.Attributes
import java.io.InputStream

class PictureSearchParser(private val mXmlParserFactory: XmlParserFactory) : BaseSectionHandler() {

    companion object

    /**
     * Assigned at the start of parse; the callbacks write into it, so reaching them before parse
     * would fail on the uninitialized lateinit.
     */
    private lateinit var mPictureSearchEntry: PictureSearchEntry
    private var inGraphic: Boolean = false
    /**
     * Set from each hotspot's hide_sv attribute; when true, the hotspot is still created but is
     * never named or added at its end tag.
     */
    private var hideSv: Boolean = false
    private var inLegend: Boolean = false
    private var hotspot: PictureSearchHotspot? = null

    /**
     * Only the exact string "1" counts as true; "true", "0", null and anything else give false.
     */
    private fun parseBoolean(str: String?) = "1" == str

    /**
     * Missing or unparseable values fall back to 1f, e.g. "2.5" gives 2.5f while "abc" logs and
     * gives 1f.
     */
    private fun parseFloat(str: String?): Float {
        try {
            if (str != null) {
                return str.toFloat()
            }
        } catch (e: NumberFormatException) {
            Logger.log("failed to parse xml float")
        }

        return 1f
    }

    private fun readGraphicAttributes(attributes: Attributes) {
        mPictureSearchEntry.imagePath = attributes.getValue("src")
        mPictureSearchEntry.imageHeight = parseFloat(attributes.getValue("height"))
        mPictureSearchEntry.imageWidth = parseFloat(attributes.getValue("width"))
    }

    private fun readHotspotAttributes(attributes: Attributes) {
        hideSv = parseBoolean(attributes.getValue("hide_sv"))
        hotspot?.target = attributes.getValue("target")
        hotspot?.x = parseFloat(attributes.getValue("x"))
        hotspot?.y = parseFloat(attributes.getValue("y"))
    }

    private fun readTitleAttributes(attributes: Attributes) {
        val id = attributes.getValue("id")
        // A blank or missing id leaves any earlier titleId in place.
        if (!TitleCaseHelper.isNullOrBlank(id)) {
            mPictureSearchEntry.titleId = id
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)

        // Title and hotspot start tags call startCapture, so their end tags see only the text
        // gathered since.
        val text = capturedText()

        when (qName) {
            "legend-dynamic" -> if (inGraphic) {
                inLegend = false
            }
            "hotspot-dynamic" -> if (inLegend && !hideSv) {
                hotspot?.let {
                    it.name = text
                    mPictureSearchEntry.addHotspot(it)
                    hotspot = null
                }
            }
            "title" -> mPictureSearchEntry.name = text
            "graphic-dynamic" -> inGraphic = false
        }
    }

    fun parse(stream: InputStream?, assetPath: String?, manual: Manual) {
        mPictureSearchEntry = PictureSearchEntry(manual, assetPath)
        val xmlParser = mXmlParserFactory.createXmlReader()
        XmlReaderHelper.parseStream(xmlParser, this, stream)
        manual.addPictureSearchEntry(mPictureSearchEntry)
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        super.startElement(uri, localName, qName, attributes)

        when (qName) {
            "legend-dynamic" -> if (inGraphic) {
                inLegend = true
            }
            "hotspot-dynamic" -> if (inLegend) {
                // Created before the attributes are read because readHotspotAttributes writes
                // through hotspot?, which would silently drop target, x and y if it were still
                // null.
                hotspot = PictureSearchHotspot(mPictureSearchEntry)
                readHotspotAttributes(attributes)
                startCapture()
            }
            "title" -> {
                startCapture()
                readTitleAttributes(attributes)
            }
            "graphic" -> if (inGraphic) {
                readGraphicAttributes(attributes)
            }
            "graphic-dynamic" -> inGraphic = true
        }
    }

}
