/*
 * Checks the two parsers behind the manual's animations against inline XML. TargetListParser
 * returns an index's entry targets, and AnimationXmlParser turns each explanation into an
 * animation added to the given manual. A title outside any explanation yields no animation.
 */
package manual.xml

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnimationXmlParserTest {

    @Test
    fun animTargetsLeadToExplanationsThatBecomeVideos() {
        // Targets come back in document order with their fragment kept, so a caller can still
        // split off the part after '#'.
        val targets = TargetListParser(XmlParserFactory()).parseTargets(
            """<anim><entry target="anim/refuelling.xml#a1"/><entry target="anim/lights.xml"/></anim>""".byteInputStream())
        assertEquals(listOf("anim/refuelling.xml#a1", "anim/lights.xml"), targets)

        val manual = Manual.Builder().withVin("WMW00000000000001").build()
        val xml = """
            <animations>
              <title>not an animation</title>
              <explanation>
                <animation-title>Refuelling</animation-title>
                <animation anim-src="https://viewer.example/player?asset=refuel_en.mp4" src="gfx/refuel.jpg"/>
                <paragraph>Open the flap.</paragraph>
                <paragraph>Fill up.</paragraph>
                <graphic-inline src="gfx/flap.png"/>
              </explanation>
              <explanation>
                <animation-title>Lights</animation-title>
                <animation anim-src="videos/lights.mp4"/>
              </explanation>
            </animations>"""

        AnimationXmlParser(XmlParserFactory()).parse(xml.byteInputStream(), manual)

        val (refuel, lights) = manual.animations
        assertEquals("Refuelling", refuel.title)
        // The text is the last paragraph, not all the paragraphs joined.
        assertEquals("Fill up.", refuel.text)
        // Only the asset query value of the anim-src is kept: it becomes the videoId and the end
        // of the url. An anim-src with no such query stays the url as given, as the lights entry
        // shows.
        assertTrue(refuel.url.endsWith("/is/content/refuel_en.mp4"))
        assertEquals("refuel_en.mp4", refuel.videoId)
        assertEquals("gfx/refuel.jpg", refuel.imageSource)
        assertEquals("gfx/flap.png", refuel.graphicSource)
        assertSame(manual, refuel.manual)
        assertEquals("videos/lights.mp4", lights.url)
        assertEquals(2, manual.animations.size)
    }
}
