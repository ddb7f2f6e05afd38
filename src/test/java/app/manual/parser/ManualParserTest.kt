/*
 * Feeds ManualParser a nested section document and checks which sections become manual links and
 * what each one takes from its children. Only titled sections count here: the first, untitled
 * section with its paragraph and graphic adds nothing. The titled sections nested under Owner's
 * Manual follow it in one flat list, in document order.
 */
package app.manual.parser

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualParserTest {

    @Test
    fun tpoSectionsBecomeLinksAndNestedSectionsSublinks() {
        val manual = Manual.Builder().withVin("WMW00000000000001").build()
        val tpo = """
            <section>
              <section><paragraph>Welcome</paragraph><graphic src="intro.png"/></section>
              <section>
                <title>Owner's Manual</title>
                <graphic src="om.png"/>
                <paragraph>Everything about the car</paragraph>
                <section>
                  <title>Contents</title>
                  <graphic src="toc.png"/>
                  <link target="struct/tocmain.tml">Read the manual</link>
                </section>
                <section>
                  <title>Quick reference</title>
                  <graphic-with-description>
                    <graphic src="aog.png"/>
                    <paragraph>The short guide</paragraph>
                    <paragraph>ignored</paragraph>
                  </graphic-with-description>
                  <link-extern target="struct/aog.xml">Open</link-extern>
                </section>
              </section>
            </section>"""

        ManualParser(XmlParserFactory()).parse(tpo.byteInputStream(), manual)

        val links = manual.manualLinks
        assertEquals(listOf("Owner's Manual", "Contents", "Quick reference"), links.map { it.title })
        // A section without any link gets a null target; link and link-extern targets are both
        // taken.
        assertEquals(listOf(null, "struct/tocmain.tml", "struct/aog.xml"), links.map { it.target })
        // For Quick reference, the image comes from the graphic inside graphic-with-description.
        assertEquals(listOf("om.png", "toc.png", "aog.png"), links.map { it.imagePath })
        // Per the expected values, the description is the section's own paragraph, or the link
        // text when it has none. For Quick reference it is the first paragraph inside
        // graphic-with-description, not the link-extern text Open, and the second paragraph is
        // dropped.
        assertEquals(
            listOf("Everything about the car", "Read the manual", "The short guide"),
            links.map { it.descriptionText })
    }
}
