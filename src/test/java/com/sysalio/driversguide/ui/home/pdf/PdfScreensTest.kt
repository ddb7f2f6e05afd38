/*
 * Robolectric tests that walk one manual's PDF through the list screen, PdfDownloadService, the
 * viewer and its Share action, plus edit-mode delete, a cancelled download and the bundled
 * privacy-policy viewer. Before each test, StandInServer is started and a manual with one
 * PdfMetadata entry is added and the PDF store reloaded, so every PdfListActivity built afterwards
 * lists that single row. Work the screens post to the main looper only runs when the test idles
 * it, so each step is followed by idle(). Results are read back through a new ManualViewModel on
 * the same application rather than through the activity's.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.manuals.ManualViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.service.PdfDownloadService
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PdfMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stubs.StandInServer
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PdfScreensTest {
    /**
     * Shared by every ManualViewModel the tests create and by the viewer's sharing folder check,
     * which is resolved under its filesDir.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used both in the PDF's URL and as the key that observePdfsByVin queries, so the two must
     * stay equal.
     */
    private val vin = "WMWXR3C08K2H12345"
    private lateinit var pdf: PdfMetadata

    @Before
    fun manualWithTheSamplePdf() {
        StandInServer.start()
        pdf = PdfMetadata().apply {
            documentType = "Quick Reference Guide"
            url = "https://manual.example/bamobile/manual/v1.2/pdf?vin=$vin&locale=en-US&file=Quick_Reference_Guide.pdf"
        }
        val stores = ManualViewModel(app)
        stores.mManualStore.addManual(Manual.Builder().withVin(vin).withPdfs(listOf(pdf)).build(), app)
        stores.mPdfStore.reload()
    }

    /**
     * Runs every task already posted to the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A RecyclerView creates no child views until it is measured and laid out; a 1000 by 1000
     * layout leaves room for the first row. Callers ask again after each change because the row is
     * rebound and its old view can't be trusted.
     */
    private fun firstRow(activity: PdfListActivity): View {
        val list = activity.findViewById<RecyclerView>(R.id.pdf_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return list.getChildAt(0)
    }

    /**
     * Reads the resource id the row's image drawable was inflated from: ic_download before a
     * download, ic_disclosure once the file is stored.
     */
    private fun rowIcon(row: View) = shadowOf(row.findViewById<android.widget.ImageView>(R.id.image).drawable).createdFromResId

    /**
     * The row click only records a startService call; the test builds the IntentService itself and
     * runs handleIntent synchronously, then idles so posted results land. single() requires
     * exactly one stored PDF for the vin, and filePath!! fails if the download stored no path.
     */
    private fun downloadFirstPdf(activity: PdfListActivity): File {
        firstRow(activity).performClick()
        val serviceIntent = shadowOf(activity).nextStartedService
        assertEquals(PdfDownloadService::class.java.name, serviceIntent.component!!.className)
        Robolectric.buildIntentService(PdfDownloadService::class.java, serviceIntent).create().handleIntent()
        idle()
        val stored = ManualViewModel(app).mPdfStore.observePdfsByVin(vin).blockingGet().single()
        return File(stored.filePath!!)
    }

    @Test
    fun listShowsThePdfThenDownloadsItFromTheStandInAndOpensIt() {
        val activity = Robolectric.buildActivity(PdfListActivity::class.java).setup().get()
        idle()
        val row = firstRow(activity)
        assertEquals("Quick Reference Guide", row.findViewById<android.widget.TextView>(R.id.title).text.toString())
        assertEquals(R.drawable.ic_download, rowIcon(row))

        val file = downloadFirstPdf(activity)
        // A "%PDF" header shows real PDF bytes were written, not an error body.
        assertTrue(file.readBytes().decodeToString().startsWith("%PDF"))
        assertEquals(R.drawable.ic_disclosure, rowIcon(firstRow(activity)))

        // A second click on a downloaded row starts the viewer with the stored path instead of the
        // download service.
        firstRow(activity).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(file.path, viewer.getStringExtra("PdfViewActivity.pdfPath"))

        // The PDF view loads the file through the stand-in renderer (stubs.pdfium.ShadowPdfiumCore)
        // and stays open on the sample's one page; Share hands the PDF on.
        val shown = Robolectric.buildActivity(PdfViewerActivity::class.java, viewer).setup().get()
        val pdfView = shown.findViewById<PDFView>(R.id.manual_pdf)
        // The page count arrives asynchronously: up to 100 rounds of a 50 ms sleep plus an idle,
        // about 5 s, and once pageCount is nonzero the remaining rounds do nothing.
        repeat(100) { if (pdfView.pageCount == 0) { Thread.sleep(50); idle() } }
        assertEquals(1, pdfView.pageCount)
        assertFalse(shown.isFinishing)
        // The fragment's menu handler is called directly with a RoboMenuItem; the started activity
        // wraps the ACTION_SEND intent in EXTRA_INTENT, whose stream must be a content URI over a
        // copy kept under filesDir/sharing with the same file name.
        shown.supportFragmentManager.fragments.filterIsInstance<PdfViewerFragment>().single()
            .onOptionsItemSelected(RoboMenuItem(R.id.menu_item_share_pdf))
        val send = shadowOf(shown).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertEquals("application/pdf", send.type)
        assertTrue(File(app.filesDir, "sharing/${file.name}").exists())
    }

    @Test
    fun aCancelledDownloadStoresNoPdf() {
        // Cancelling by the UUID taken from the service intent before handleIntent runs means the
        // service meets an already cancelled download; the PDF entry stays listed but has no
        // filePath.
        val activity = Robolectric.buildActivity(PdfListActivity::class.java).setup().get()
        idle()
        firstRow(activity).performClick()
        val serviceIntent = shadowOf(activity).nextStartedService
        val service = Robolectric.buildIntentService(PdfDownloadService::class.java, serviceIntent).create()
        service.get().mDownloadManager.cancel(serviceIntent.getSerializableExtra("PdfDownloadService.uuid") as UUID)
        service.handleIntent()
        idle()
        assertNull(ManualViewModel(app).mPdfStore.observePdfsByVin(vin).blockingGet().single().filePath)
    }

    @Test
    fun editModeDeletesTheDownloadedPdf() {
        val activity = Robolectric.buildActivity(PdfListActivity::class.java).setup().get()
        idle()
        val file = downloadFirstPdf(activity)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PdfListFragment>().single()

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_edit_pdfs))
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_delete_pdfs))
        idle()

        assertFalse(file.exists())
        assertEquals(R.drawable.ic_download, rowIcon(firstRow(activity)))
    }

    @Test
    fun privacyPolicyScreenShowsTheBundledPdfWithAcceptAndReject() {
        // The PDF view's renderer (pdfium) is native code that does not load on the JVM: its
        // stand-in draws the page plain light grey. The screen is built around the bundled, valid PDF.
        val activity = Robolectric.buildActivity(
            PrivacyPolicyPdfViewerActivity::class.java,
            PrivacyPolicyPdfViewerActivity.createIntent(app, R.raw.cn_privacy_policy, "Privacy policy")
        ).setup().get()

        // Only the layout's views and the raw resource are checked: the file must begin with the
        // PDF header and, after trimming trailing whitespace, end with the %%EOF trailer.
        assertNotNull(activity.findViewById(R.id.manual_pdf))
        assertNotNull(activity.findViewById(R.id.accept_button))
        assertNotNull(activity.findViewById(R.id.china_only_reject_button))
        val pdf = app.resources.openRawResource(R.raw.cn_privacy_policy).use { it.readBytes().decodeToString() }
        assertTrue(pdf.startsWith("%PDF") && pdf.trimEnd().endsWith("%%EOF"))
    }
}
