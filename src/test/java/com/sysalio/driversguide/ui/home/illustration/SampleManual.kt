package com.sysalio.driversguide.ui.home.illustration

import android.os.Looper
import app.brand.VehicleFiles
import app.manuals.picturesearch.PictureSearchParser
import app.manuals.picturesearch.TargetListParser
import app.xml.XmlParserFactory
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Cosy360ImageMetadata
import com.sysalio.driversguidecore.model.data.Manual
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The full MINI sample of stubs/ stored as the active manual: its pictures parsed from the sample
 * content, its graphics, 360-degree frames and panorama copied where the app reads them (the files
 * the setup would have downloaded).
 */
object SampleManual {
    const val VIN = "WMWXR3C08K2H12345"
    private val sample = File("stubs/manuals/mini-hatch")

    fun install(): Manual {
        val app = RuntimeEnvironment.getApplication() as DriversGuideApplication
        val frames = File(sample, "images/cosy360").listFiles()!!.sorted()
        val manual = Manual.Builder().withVin(VIN).withCosy360Images(ArrayList(frames.map { frame ->
            Cosy360ImageMetadata().apply { angle = frame.nameWithoutExtension.toInt().toString() }
        })).build()
        val content = File(sample, "en-US/content")
        val targets = mutableListOf<String>()
        TargetListParser(XmlParserFactory()).parseTargets(File(content, "struct/gfxindex.xml").inputStream(), targets)
        targets.forEach { target ->
            PictureSearchParser(XmlParserFactory()).parse(File(content, target.substringBefore('#')).inputStream(), target, manual)
        }
        val vehicleDir = VehicleFiles.getVehicleDir(app, VIN)
        File(sample, "graphic/graphics").copyRecursively(File(vehicleDir, "graphics"), overwrite = true)
        frames.forEach { it.copyTo(VehicleFiles.getAngleImageFile(VehicleFiles.getCosyDir(vehicleDir), it.nameWithoutExtension), true) }
        File(sample, "images/panorama.jpg").copyTo(VehicleFiles.getPanoramaJpg(vehicleDir), true)
        app.mManualStore.addManual(manual, app)
        app.mManualStore.selectManualByVin(app, VIN)
        return manual
    }

    /** Runs the main looper until the condition holds (pictures load on Picasso's and Rx's threads). */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
