/*
 * Prepares a sample Manual for the screen tests. store() builds the manual for VIN and parses two
 * sample XML articles through ManualHtmlHandler into the vehicle's html directory. It then
 * attaches three index entries pointing into those articles, and only after that registers the
 * manual with the application's manual store. The view helpers search a view tree depth first for
 * views of one type.
 */
package com.sysalio.driversguide.ui.home

import android.view.View
import android.view.ViewGroup
import app.brand.VehicleFiles
import app.html.ManualHtmlHandler
import app.xml.XmlParserFactory
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.Manual
import org.robolectric.RuntimeEnvironment
import org.xml.sax.InputSource
import java.io.File

/** The stand-in's sample manual, stored as the setup stores it: its articles converted into html/, its index. */
object SampleManual {
    const val VIN = "WMWXR3C08K2H12345"
    private val xmlDir = File("stubs/manuals/mini-hatch/en-US/content/xml")

    /**
     * A getter, so each access reads the application of the running test instead of one captured
     * when the object was first used.
     */
    val app get() = RuntimeEnvironment.getApplication() as DriversGuideApplication

    fun htmlDir(): File = VehicleFiles.getHtmlDir(VehicleFiles.getVehicleDir(app, VIN))

    fun store(): Manual {
        val manual = Manual.Builder().withVin(VIN).withDescription("MINI Hatch").build()
        htmlDir().mkdirs()
        for (name in listOf("lights", "refuelling")) {
            // A new handler and reader for each article, because html() is read from the handler
            // after its single parse; for "lights" the result is written to lights.html in
            // htmlDir().
            val handler = ManualHtmlHandler("$name.xml", manual, false, false, 1080, 2.625f, "Bookmark set")
            val reader = XmlParserFactory().createXmlReader()
            reader.contentHandler = handler
            File(xmlDir, "$name.xml").inputStream().use { reader.parse(InputSource(it)) }
            VehicleFiles.getHtmlFile(htmlDir(), name).writeText(handler.html())
        }
        // As struct/map.xml names them.
        for ((name, title, target) in listOf(
            Triple("headlights", "Headlights", "xml/lights.xml#headlights"),
            Triple("fuel", "Fuel grade", "xml/refuelling.xml#fuel-grade"),
            Triple("fuel flap", "Fuel flap", "xml/refuelling.xml#fuel-flap"),
        )) {
            manual.indexes.add(IndexEntry(manual).apply { this.name = name; this.title = title; this.target = target })
        }
        app.mManualStore.addManual(manual, app)
        return manual
    }

    inline fun <reified T : View> View.find(): List<T> = findAll(this, T::class.java)

    /**
     * A matching view is returned alone without searching its children; otherwise a ViewGroup's
     * children are searched in child order and their results concatenated, and any other view
     * gives an empty list.
     */
    fun <T : View> findAll(view: View, type: Class<T>): List<T> =
        if (type.isInstance(view)) listOf(type.cast(view)!!)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it), type) } } ?: emptyList()
}
