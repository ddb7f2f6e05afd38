/*
 * Checks two parsers that fill the same Manual. ManualSaxParser reads the wwwconfig file paths and
 * the entry markers with their ids. ManualIndexParser then adds the ctxmap ids, and the second
 * test checks which source findPath prefers.
 */
package app.manual3

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualConfigParsersTest {
    /**
     * A new manual for each test, since JUnit builds a new test instance for every test method.
     */
    private val manual = Manual.Builder().withVin("WMW00000000000001").build()

    private val wwwConfig = """
        <wwwconfig>
          <wwwindexpath path="xml/ctxmap.mml"/>
          <wwwmappath path="struct/map.xml"/>
          <wwwtocpath path="struct/tocmain.tml"/>
          <validitypath path="struct/validity.xml"/>
          <wwwentrymarkerpath id="tpo" path="struct/tpo.xml" tocpath="struct/tocmain.tml"/>
          <wwwentrymarkerpath id="faq" path="struct/faq.xml"/>
        </wwwconfig>"""

    @Test
    fun wwwConfigGivesFilePathsAndEntryMarkers() {
        ManualSaxParser(XmlParserFactory()).parse(wwwConfig.byteInputStream(), manual)

        assertEquals("xml/ctxmap.mml", manual.indexPath)
        assertEquals("struct/map.xml", manual.mapPath)
        assertEquals("struct/tocmain.tml", manual.tocPath)
        assertEquals("struct/validity.xml", manual.validityPath)
        assertEquals("struct/tpo.xml", manual.getPath("tpo"))
        // getPath knows only marker ids, so an id that is not listed gives null.
        assertNull(manual.getPath("aog"))
    }

    @Test
    fun ctxMapEntriesComeBeforeWwwConfigPaths() {
        ManualSaxParser(XmlParserFactory()).parse(wwwConfig.byteInputStream(), manual)
        val ctxMap = """<ctxmap><entry id="faq" target="xml/faq_list.xml"/><entry id="anim" target="struct/animations.xml"/></ctxmap>"""

        ManualIndexParser(XmlParserFactory()).parse(ctxMap.byteInputStream(), manual)

        // faq is both a marker and a ctxmap id, and findPath returns the ctxmap target.
        assertEquals("xml/faq_list.xml", manual.findPath("faq"))
        assertEquals("struct/animations.xml", manual.findPath("anim"))
        // tpo exists only as a marker, so findPath falls back to its path; iwl is in neither
        // source and gives null.
        assertEquals("struct/tpo.xml", manual.findPath("tpo"))
        assertNull(manual.findPath("iwl"))
    }
}
