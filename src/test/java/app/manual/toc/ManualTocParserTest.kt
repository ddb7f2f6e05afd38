/*
 * Parses a table of contents with ManualTocParser into the manual's topic tree. Top-level entries
 * become topics, their child entries become tabs, and the entries below a tab become chapters.
 * Each node gets a parent link and a uid from the UidGenerator.
 */
package app.manual.toc

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xmlparsing.UidGenerator

@RunWith(RobolectricTestRunner::class)
class ManualTocParserTest {

    @Test
    fun tocBecomesTopicTabChapterTree() {
        val manual = Manual.Builder().withVin("WMW00000000000001").build()
        val toc = """
            <ba-contents-toc>
              <entry>
                <title>Controls</title>
                <topic-desc>Lights and driving</topic-desc>
                <graphic-toc src="gfx/lights.jpg"/>
                <entry>
                  <title>Lights</title>
                  <entry target="xml/lights.xml#lights">
                    <entry target="xml/lights.xml#headlights"><title>Headlights</title></entry>
                    <entry target="xml/lights.xml#high-beams"><title>High beams</title></entry>
                  </entry>
                </entry>
              </entry>
              <entry><title>Mobility</title></entry>
            </ba-contents-toc>"""

        // With UidGenerator(1), the expected uids run 1 to 5 in depth-first order: Controls,
        // Lights, Headlights, High beams, then Mobility.
        ManualTocParser(XmlParserFactory(), UidGenerator(1)).parse(toc.byteInputStream(), manual)

        val topics = manual.manualEntries
        assertEquals(listOf("Controls", "Mobility"), topics.map { it.title })
        val topic = topics[0]
        assertEquals("Lights and driving", topic.description)
        assertEquals("gfx/lights.jpg", topic.graphic)
        val tab = topic.children.single()
        assertSame(topic, tab.parent)
        assertEquals("Lights", tab.title)
        // The tab takes its title from the Lights entry but its target from the untitled entry
        // nested beneath it, which makes no node of its own; the chapters hang directly off the
        // tab.
        assertEquals("xml/lights.xml#lights", tab.target)
        assertEquals(listOf("Headlights", "High beams"), tab.children.map { it.title })
        // A chapter path drops the xml/ folder, swaps .xml for .html and keeps the fragment, so
        // xml/lights.xml#headlights becomes lights.html#headlights.
        assertEquals(listOf("lights.html#headlights", "lights.html#high-beams"), tab.children.map { it.path })
        assertEquals(listOf(1, 2, 3, 4, 5), listOf(topic, tab, *tab.children.toTypedArray(), topics[1]).map { it.uid })
    }
}
