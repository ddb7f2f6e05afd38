/*
 * Reads explanation XML with SAX and builds one Animation per explanation element, linking it to
 * the manual and adding it there at once. parse stores the target manual before streaming so the
 * callbacks can reach it. The inExplanation flag decides which nested elements are honored. Text
 * the base handler captures between a start and end tag becomes the current animation's title or
 * text.
 */
package manual.xml

import app.brand.XmlReaderHelper
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Manual
import xmlparsing.BaseSectionHandler
import app.xml.XmlParserFactory
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.Attributes
import org.xml.sax.SAXException

/**
 * SAX parser that turns each `<explanation>` element into an [Animation] attached to the
 * [Manual]; title and paragraph text are collected through the base handler.
 */
class AnimationXmlParser(
    private val parserFactory: XmlParserFactory,
) : BaseSectionHandler() {

    /**
     * Set by parse before the reader starts, because startElement reads it when an explanation
     * opens.
     */
    private lateinit var manual: Manual
    /**
     * The animation for the latest explanation; replaced at each new explanation and left in place
     * after it closes.
     */
    private var animation: Animation? = null
    /**
     * True between an explanation's start and end tags; title, animation, paragraph and graphic
     * tags outside that span are ignored.
     */
    private var inExplanation = false

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parse(stream: InputStream?, manual: Manual) {
        this.manual = manual
        val reader = parserFactory.createXmlReader()
        XmlReaderHelper.parseStream(reader, this, stream)
    }

    @Throws(SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        super.startElement(uri, localName, qName, attributes)
        when (qName) {
            "explanation" -> {
                // The animation is added to the manual as soon as it opens, so later attributes
                // and text change an object the manual already holds.
                animation = Animation().also { it.setManual(manual) }
                animation?.let { manual.addAnimation(it) }
                inExplanation = true
            }
            "animation-title" -> if (inExplanation) startCapture()
            "animation" -> if (inExplanation) applyAnimationAttributes(attributes)
            "paragraph" -> if (inExplanation) startCapture()
            "graphic-inline" -> if (inExplanation) applyGraphicAttributes(attributes)
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // A closing paragraph or title passes the captured text to the current animation; closing
        // an explanation only clears the flag.
        when (qName) {
            "paragraph" -> if (inExplanation) animation?.setText(capturedText())
            "animation-title" -> if (inExplanation) animation?.setTitle(capturedText())
            "explanation" -> inExplanation = false
        }
    }

    private fun applyAnimationAttributes(attributes: Attributes) {
        val resolved = attributes.getValue("anim-src")?.let { resolveViewerAsset(it) }
        animation?.setUrl(resolved ?: attributes.getValue("anim-src"))
        animation?.setImageSource(attributes.getValue("src"))
    }

    private fun applyGraphicAttributes(attributes: Attributes) {
        // Only the src attribute of an inline graphic is read.
        animation?.setGraphicSource(attributes.getValue("src"))
    }
}
