/*
 * Robolectric tests that convert the sample manual's XML files into article HTML and check the
 * markup. convert chooses the handler the same way setup does: files that VehicleFiles.isIwlFile
 * accepts go to HtmlContentHandler, and all others go to ManualHtmlHandler, which records on an
 * optional manual the animations its video links name. Most tests search the output for exact
 * fragments, so any change in attribute order, spacing or class names breaks them. The last test
 * writes every converted page next to the unpacked web assets and checks the text, files, anchors,
 * script functions and WebView loading.
 */
package app.html

import android.net.Uri
import android.webkit.WebView
import app.brand.VehicleFiles
import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import config.AppConfig
import config.ManualSettings
import config.SurveyStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xml.sax.InputSource
import java.io.File
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class ArticleHtmlTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private val manualDir = File("stubs/manuals/mini-hatch")
    private val xmlDir = File(manualDir, "en-US/content/xml")

    @Before
    fun setUp() {
        // The survey strings are global settings, and they appear word for word in the survey
        // markup checked below.
        AppConfig.setBrand(Brand.MINI)
        SurveyStrings.setYes("Yes")
        SurveyStrings.setNo("No")
        SurveyStrings.setHelpfulQuestion("Was this helpful?")
        SurveyStrings.setConfirmation("Thank you")
    }

    /** Picks the handler as ManualSetupService.convertHtml does. */
    private fun convert(file: File, manual: Manual? = null): String {
        // IWL files get the content handler; the other files get ManualHtmlHandler with the file
        // name and the optional manual.
        val handler: HtmlSource = if (VehicleFiles.isIwlFile(file)) {
            HtmlContentHandler(false, "Bookmark set")
        } else {
            ManualHtmlHandler(file.name, manual, false, false, 1080, 2.625f, "Bookmark set")
        }
        // A SAX reader streams the file into the handler, and html() returns what the handler
        // built once parsing ends.
        val reader = XmlParserFactory().createXmlReader()
        reader.contentHandler = handler
        file.inputStream().use { reader.parse(InputSource(it)) }
        return handler.html()
    }

    @Test
    fun articleKeepsItsSectionsStepsGraphicsVideoNoteAndSurvey() {
        val manual = Manual.Builder().withVin("WMWXR3C08K2H12345").build()
        // Passing a manual lets the handler record the animations it finds.
        val html = convert(File(xmlDir, "lights.xml"), manual)

        // The heading's id and data-catchword come from the title, and a bookmark div follows
        // right after it.
        assertTrue(html.contains("<h2 id=\"headlights\" data-catchword=\"Headlights\">Headlights</h2><div tabindex=\"0\" class=\"bookmark\">"))
        assertTrue(html.contains("<div class=\"listItem\">2.</div><div class=\"listContent\" ><p tabindex=\"0\">The headlights switch on"))
        assertTrue(html.contains("<img src=\"../graphics/headlights.jpg\" width=\"160\" height=\"120\""))
        assertTrue(html.contains("<div class=\"note-body shadow-box\" style=\"display: none;\"><div class=\"note-body-content\"><p tabindex=\"0\">In fog"))
        assertTrue(html.contains("<div class=\"survey\" id=\"high-beams\" data-sectionTitle=\"High beams\"><div class=\"surveyQuestion\" id=\"high-beams\"><div class=\"surveyQuestionItem text\">Was this helpful?</div>"))
        // Step links slide the swipe1 gallery to a zero-based index, so step 2 calls slide(1,
        // ...).
        assertTrue(html.contains("onclick=\"window.swipe1.slide(1, 500); return false;\"><div class=\"swipe1Step stepNumber stepNumber\"><span class=\"stepNumberValue\">2"))
        // The animation in the background shows it at once, so the overview link is dropped.
        assertTrue(html.contains("<div class=\"explanation-background\" style=\"display: block;\">"))
        assertFalse(html.contains("explanation-overview-link"))
        // The video link names an animation the manual now holds (ManualViewModel.handleVideoLink).
        assertTrue(html.contains("<a href=\"video://mini_headlights\"><img src=\"resources/animationPosterImage.jpg\" /></a><p>How the light switch works</p>"))
        // Converting adds exactly one animation, whose URL is built from the video id.
        assertEquals(listOf("http://media.example/is/content/mini_headlights"), manual.animations.map { it.url })
        assertEquals("mini_headlights", manual.animations[0].videoId)
    }

    @Test
    fun linksPointAtTheConvertedPagesAndTheEscapedVideoAsset() {
        val cockpit = convert(File(xmlDir, "cockpit.xml"))
        // A link to xml/iwl_lights.xml becomes iwl_lights.html, and its anchor is kept.
        assertTrue(cockpit.contains("fuel level and the <a href=\"iwl_lights.html#iwl\" class=\"arrowLink inlineLink\">indicator and warning lights</a>.</p>"))
        // Hotspot calls pass the hotspot id, its index and a target page; a hotspot without a
        // target gets an empty string.
        assertTrue(cockpit.contains("<a onclick=\"selectHotspot('hotSpot1', 0, 'lights.html#headlights');\""))
        assertTrue(cockpit.contains("<a onclick=\"selectHotspot('hotSpot1', 1, '');\""))
        // Column widths and header spans come through as colgroup and th attributes.
        assertTrue(cockpit.contains("<table class=\"table-hide-lines\"><colgroup><col width=\"40%\" /><col width=\"60%\" /><thead><tr><th colspan=\"1\"><p>Display</p>"))
        assertTrue(cockpit.contains("<tr tabindex=\"0\" class=\"hide-bottom-line\"><td colspan=\"1\"><p>Fuel gauge</p>"))

        val manual = Manual.Builder().withVin("WMWXR3C08K2H12345").build()
        val refuelling = convert(File(xmlDir, "refuelling.xml"), manual)
        // An external link keeps its absolute URL and opens with target _blank.
        assertTrue(refuelling.contains("More at <a href=\"https://media.example/fuel\" target=\"_blank\">the fuel guide</a>.</p>"))
        assertTrue(refuelling.contains("<a href=\"video://mini_refuelling\">"))
        // Only the refuelling video is recorded, because a fresh manual was passed.
        assertEquals(listOf("mini_refuelling"), manual.animations.map { it.videoId })
    }

    @Test
    fun linkToAnotherPageWhoseNameEndsWithThisPagesNameNavigatesToIt() {
        // Named lights.xml, the very name that the linked iwl_lights.xml ends with, so the link
        // must still lead to the other page and not to this one.
        val lights = tmp.newFile("lights.xml")
        lights.writeText("<topic><section><title id=\"lights\">Lights</title><paragraph>See the <link target=\"xml/iwl_lights.xml#iwl\">warning lights</link>.</paragraph></section></topic>")
        assertTrue(convert(lights).contains("See the <a href=\"iwl_lights.html#iwl\" class=\"arrowLink inlineLink\">warning lights</a>.</p>"))
    }

    @Test
    fun iwlPageListsEachLightWithItsNavigationAndHiddenDescription() {
        val html = convert(File(xmlDir, "iwl_lights.xml"))

        // An IWL page opens with an anchor list, and each entry scrolls to its light's id.
        assertTrue(html.contains("<div id=\"contentBody\" class=\"iwl-page\"><div id=\"anchors\"><ul><li><a onclick=\"scrollToId('iwl-oil'); return false;\">Engine oil pressure</a></li>"))
        // The heading stays in the page, hidden, and keeps the id that links such as
        // iwl_lights.html#iwl point at.
        assertTrue(html.contains("<h1 id=\"iwl\" style=\"display: none;\">Indicator and warning lights</h1>"))
        // Each light row expands its explanation on click and shows a 40 by 40 icon.
        assertTrue(html.contains("<tr tabindex=\"0\" onclick=\"expandWarnAndControlExplanation(this);\"><td><img src=\"../graphics/iwl_battery.png\" height=\"40\" width=\"40\" /></td><td><span class=\"title\">Battery</span></td>"))
        // The explanation sits in a hidden sub-table until its row is expanded.
        assertTrue(html.contains("<div class=\"content-exp\" style=\"display: none;\"><table class=\"iwl-table iwl-subtable\" colspan=\"0\"><tbody><tr><td><p tabindex=\"0\">Stop the vehicle safely"))
        assertTrue(html.contains("Have the battery checked, see <a href=\"legal.html#legal\">notes</a>."))
    }

    @Test
    fun sampleManualPagesOpenWithTheirTextPicturesAndLinks() {
        val app = RuntimeEnvironment.getApplication()
        val vehicleDir = tmp.newFolder("vehicle")
        val htmlDir = VehicleFiles.getHtmlDir(vehicleDir)
        // Copies the contents of the sample graphic folder into the vehicle folder, where the
        // pages' relative picture paths must resolve for the file check below.
        File(manualDir, "graphic").copyRecursively(vehicleDir)
        // Unpacks the asset archive named by ManualSettings into the HTML folder; this provides
        // the resources folder whose scripts and styles the pages use.
        ZipInputStream(app.assets.open(ManualSettings.getAssetName())).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Parent folders are made for each entry, since entries may sit in subfolders.
                File(htmlDir, entry.name).apply { parentFile!!.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
        val manual = Manual.Builder().withVin("WMWXR3C08K2H12345").build()
        // One manual collects the animations of all pages.
        val sources = xmlDir.listFiles { f -> f.name.endsWith(".xml") }!!
        for (file in sources) {
            VehicleFiles.getHtmlFile(htmlDir, file.nameWithoutExtension).writeText(convert(file, manual))
        }
        // All bundled scripts are joined into one text, which is searched for function
        // definitions.
        val scripts = File(htmlDir, "resources").listFiles { f -> f.name.endsWith(".js") }!!.joinToString("\n") { it.readText() }
        val xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()

        for (file in sources) {
            val page = VehicleFiles.getHtmlFile(htmlDir, file.nameWithoutExtension)
            val html = page.readText()
            // Tags are stripped and whitespace collapsed, so the source text can be found however
            // the HTML wraps it.
            val text = html.replace(Regex("<[^>]*>"), "").replace(Regex("\\s+"), " ")
            val doc = xml.parse(file)
            for (tag in listOf("title", "paragraph")) {
                val nodes = doc.getElementsByTagName(tag)
                for (i in 0 until nodes.length) {
                    // The text of every title and paragraph, with whitespace collapsed the same
                    // way, must appear in the page text.
                    val expected = nodes.item(i).textContent.replace(Regex("\\s+"), " ").trim()
                    assertTrue("${page.name}: $expected", text.contains(expected))
                }
            }
            // Every relative picture, style, script and link resolves, with its anchor.
            for (match in Regex("(?:src|href|data)=\"([^\"]+)\"|selectHotspot\\('[^']*', \\d+, '([^']+)'\\)").findAll(html)) {
                // Group 1 holds an attribute value and group 2 a hotspot target, and whichever
                // matched is used.
                val link = match.groupValues[1].ifEmpty { match.groupValues[2] }
                // Anything with a colon, such as https: and video: links, is not a local file and
                // is skipped.
                if (link.contains(":")) continue
                // The anchor is cut off to find the file: lights.html#headlights checks that
                // lights.html exists.
                val target = File(htmlDir, link.substringBefore('#'))
                assertTrue("${page.name}: $link", target.isFile)
                if (link.contains('#')) {
                    // The target file must contain an element whose id equals the anchor.
                    assertTrue("${page.name}: $link", target.readText().contains("id=\"${link.substringAfter('#')}\""))
                }
            }
            // Every function the page calls, and those the app calls, is defined by the bundled scripts.
            val calls = Regex("(?:onclick|action)=\"([^\"]*)\"|<script>(.*?)</script>").findAll(html)
                .flatMap { m -> Regex("(?<![.\\w$])([A-Za-z_$][\\w$]*)\\(").findAll(m.groupValues[1] + m.groupValues[2]) }
                .map { it.groupValues[1] }.toSet() - setOf("function", "if") +
                setOf("setFontSize", "disableBookmarks", "clickActiveElement")
            // The calls are names followed by "(" in onclick, action and inline scripts. Names
            // right after a dot, a word character or $ are left out, so swipe1.slide does not
            // count. The keywords function and if are removed, and three function names are added.
            for (name in calls) {
                // A name counts as defined when the scripts declare it as a function or assign it
                // to window.
                assertTrue("${page.name}: $name", Regex("function ${Regex.escape(name)}\\(|window\\.${Regex.escape(name)} =").containsMatchIn(scripts))
            }

            // Under Robolectric the WebView does not render the page, so this only checks that the
            // file URL was handed to it.
            val webView = WebView(app)
            webView.loadUrl(Uri.fromFile(page).toString())
            assertEquals(Uri.fromFile(page).toString(), shadowOf(webView).lastLoadedUrl)
        }
    }
}
