/*
 * Parses a small map document with MapXmlParser into a Manual and checks that each entry element
 * becomes one index entry, in document order, linked back to that manual.
 */
package app.manual.map

import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Test

class MapXmlParserTest {

    @Test
    fun eachEntryBecomesAnIndexEntryOfTheManual() {
        val manual = Manual.Builder().withVin("WMW00000000000001").build()
        val map = """
            <map>
              <entry name="fuel" target="xml/refuelling.xml#fuel"><title>Fuel grade</title><description>Which fuel</description></entry>
              <entry name="wipers" target="xml/wipers.xml"><title> Wipers </title></entry>
            </map>"""

        MapXmlParser(XmlParserFactory()).parse(map.byteInputStream(), manual)

        val entries = manual.indexes
        assertEquals(listOf("fuel", "wipers"), entries.map { it.name })
        assertEquals(listOf("xml/refuelling.xml#fuel", "xml/wipers.xml"), entries.map { it.target })
        // Title text is trimmed, as the spaces around the wipers title show.
        assertEquals(listOf("Fuel grade", "Wipers"), entries.map { it.title })
        // An entry without a description element gets null, not an empty string.
        assertEquals(listOf("Which fuel", null), entries.map { it.description })
        assertEquals(listOf(manual, manual), entries.map { it.manual })
    }
}
