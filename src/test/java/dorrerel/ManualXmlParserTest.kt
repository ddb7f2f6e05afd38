/*
 * A Robolectric test of ManualXmlParser filling one Manual from two inputs. Two parsers share a
 * UidGenerator and parse a quick reference guide section and a quick links section, given as 1 and
 * 2. Each inner section becomes one table-of-contents entry in parse order, with category, path,
 * description and graphic taken from its XML.
 */
package dorrerel

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.ui.ManualCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xmlparsing.UidGenerator

@RunWith(RobolectricTestRunner::class)
class ManualXmlParserTest {

    @Test
    fun aogAndQuickLinkSectionsJoinTheTableOfContentsUnderTheirCategory() {
        val manual = Manual.Builder().withVin("WMW00000000000001").build()
        // Shared by both parsers, so uids run on from 10 across them: 10, 11, 12.
        val uids = UidGenerator(10)
        // The outer section adds no entry; Lights has no link, so its path is null, and its bare
        // paragraph isn't taken as a description.
        val aog = """
            <section>
              <section>
                <title>Refuelling</title>
                <link target="xml/refuelling.xml#refuelling">Refuelling</link>
                <graphic-with-description>
                  <graphic src="gfx/fuel.png"/>
                  <paragraph>Open the fuel flap.</paragraph>
                  <paragraph>ignored</paragraph>
                </graphic-with-description>
              </section>
              <section><title>Lights</title><paragraph>not a description</paragraph></section>
            </section>"""
        val ql = """<section><section><title>Tyres</title><link target="xml/tyres.xml"/></section></section>"""

        ManualXmlParser(XmlParserFactory(), uids).parse(aog.byteInputStream(), manual, 1)
        ManualXmlParser(XmlParserFactory(), uids).parse(ql.byteInputStream(), manual, 2)

        val entries = manual.tableOfContents
        assertEquals(listOf("Refuelling", "Lights", "Tyres"), entries.map { it.title })
        assertEquals(listOf(10, 11, 12), entries.map { it.uid })
        assertEquals(
            listOf(ManualCategory.QUICK_REFERENCE_GUIDE, ManualCategory.QUICK_REFERENCE_GUIDE, ManualCategory.QUICK_LINKS),
            entries.map { it.itemType })
        // Link targets lose "xml/" and turn ".xml" into ".html", keeping any anchor:
        // "xml/tyres.xml" gives "tyres.html".
        assertEquals(listOf("refuelling.html#refuelling", null, "tyres.html"), entries.map { it.path })
        // Only the first paragraph inside graphic-with-description becomes the description.
        assertEquals(listOf("Open the fuel flap.", null, null), entries.map { it.description })
        assertEquals("gfx/fuel.png", entries[0].graphic)
        // This parse fills only tableOfContents and leaves manualEntries empty.
        assertEquals(emptyList<Any>(), manual.manualEntries)
    }
}
