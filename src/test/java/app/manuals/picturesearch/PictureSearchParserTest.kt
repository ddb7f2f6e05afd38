/*
 * Follows picture search in two steps. TargetListParser collects the gfxindex targets into a
 * caller's list. PictureSearchParser then parses one picture document for the first target into a
 * single picture search entry of the manual, with its image size and hotspots.
 */
package app.manuals.picturesearch

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PictureSearchParserTest {

    @Test
    fun gfxIndexTargetsLeadToPicturesWithHotspots() {
        val manual = Manual.Builder().withVin("WMW00000000000001").build()
        val targets = mutableListOf<String>()
        TargetListParser(XmlParserFactory()).parseTargets(
            """<gfxindex><entry target="gfx/start_gfxindex.xml#start"/><entry target="gfx/gfxindex_steering.xml"/></gfxindex>"""
                .byteInputStream(), targets)
        // Targets keep document order and their fragments.
        assertEquals(listOf("gfx/start_gfxindex.xml#start", "gfx/gfxindex_steering.xml"), targets)

        val picture = """
            <graphic-dynamic>
              <title id="gfx__interior__cockpit">Cockpit</title>
              <graphic src="gfx/cockpit.png" width="800" height="600"/>
              <legend-dynamic>
                <hotspot-dynamic target="gfx/gfxindex_steering.xml" x="0.25" y="0.5">Steering wheel</hotspot-dynamic>
                <hotspot-dynamic target="xml/lights.xml#lights" x="0.75" y="0.1" hide_sv="0">Light switch</hotspot-dynamic>
                <hotspot-dynamic target="xml/hidden.xml" x="0.5" y="0.5" hide_sv="1">Hidden</hotspot-dynamic>
              </legend-dynamic>
            </graphic-dynamic>"""
        // The target passed in becomes the new entry's targetSource.
        PictureSearchParser(XmlParserFactory()).parse(picture.byteInputStream(), targets[0], manual)

        val entry = manual.pictureSearchEntries.single()
        assertEquals(targets[0], entry.targetSource)
        // This title id leads to isInteriorView being true.
        assertTrue(entry.isInteriorView)
        assertEquals("Cockpit", entry.name)
        assertEquals("gfx/cockpit.png", entry.imagePath)
        // The width and height attributes are stored as floats.
        assertEquals(800f, entry.imageWidth)
        assertEquals(600f, entry.imageHeight)
        // The hotspot with hide_sv=1 is dropped. A hotspot with hide_sv=0 is kept, and so is one
        // without the attribute.
        assertEquals(listOf("Steering wheel", "Light switch"), entry.hotspots.map { it.name })
        assertEquals(listOf("gfx/gfxindex_steering.xml", "xml/lights.xml#lights"), entry.hotspots.map { it.target })
        // The coordinates stay the fractions given in the document, parsed to floats.
        assertEquals(listOf(0.25f, 0.75f), entry.hotspots.map { it.x })
        assertEquals(listOf(0.5f, 0.1f), entry.hotspots.map { it.y })
        // Each hotspot points back to the entry that holds it.
        assertSame(entry, entry.hotspots[0].pictureSearchEntry)
    }
}
