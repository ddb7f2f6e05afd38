package app.brand

import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import org.xml.sax.ContentHandler
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.XMLReader

/**
 * Helpers for driving a SAX XMLReader from a stream or a string, and for taking the language part
 * of a locale tag.
 */
object XmlReaderHelper {

    private fun toInputSource(xml: String): InputSource {
        return InputSource().apply {
            encoding = "UTF-8"
            characterStream = StringReader(xml)
        }
    }

    @JvmStatic
    fun primaryLanguage(locale: String): String = locale.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]

    @Throws(IOException::class, SAXException::class)
    fun parseStream(xmlReader: XMLReader, contentHandler: ContentHandler?, stream: InputStream?) {
        // The handler stays set on the reader after the parse, so a reader shared between calls
        // keeps the last one.
        xmlReader.contentHandler = contentHandler
        val inputSource = InputSource(stream)
        xmlReader.parse(inputSource)
    }

    @Throws(IOException::class, SAXException::class)
    fun parseString(xmlReader: XMLReader, contentHandler: ContentHandler?, xml: String) {
        xmlReader.contentHandler = contentHandler
        // The string is read as characters through a StringReader rather than as bytes.
        xmlReader.parse(toInputSource(xml))
    }

}
