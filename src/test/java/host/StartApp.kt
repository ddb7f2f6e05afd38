package host

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.sysalio.driversguide.ui.home.HomeActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.sysalio.driversguide.DriversGuideApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import stubs.StandInServer
import java.io.File
import java.time.Duration

/**
 * The start command (README, "Start the app"): mvn -B test -Dtest=StartApp [-Dapp.uri=<deep link>]
 * [-Dapp.steps='<step> ; <step> ...'].
 * Starts the stand-in server, lets Robolectric create the Application from the manifest, launches
 * HomeActivity with the launcher intent (or a VIEW intent of app.uri), lets the first screen's
 * timers run, then plays the steps the way a user and the system would: activities the app starts
 * are created on top (results go back to their caller, finished ones close), IntentServices run.
 * Prints the texts of the visible screen after each step and writes the last one to
 * target/start-app.png. Left out of the plain test run (pom.xml) and run only when -Dtest names it.
 *
 * Steps: `tap:<text, content description, button label or @id name>` (a view, or a shown menu item by title; it waits
 * up to 10 s for it to show; `tap?:` taps only what shows within 5 s, for a screen that may come),
 * `type:<text>` (into the focused, the only or the first empty text field, replacing its text),
 * `scroll` (the visible scrolling view down by its height), `link:<uri>` (a link the system hands
 * the app), `web:<url>` (a link tapped in the visible page), `signin:<email>` (signs in on the
 * stand-in's page that the app opened, password standin), `back`, `wait:<seconds>`.
 * A disabled view takes no tap. The device answers the system chooser (mail, sharing): it prints what it hands on.
 */
/** The manifest's Application, with the stand-in started first: its onCreate fetches the remote config. */
class StandInFirstApplication : DriversGuideApplication() {
    override fun onCreate() {
        StandInServer.start()
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInFirstApplication::class)
class StartApp {

    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int, val intent: Intent) {
        val activity: Activity get() = controller.get()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<Screen>()
    private var browserUrl: Uri? = null
    private val top get() = screens.last().activity

    @Test
    fun start() {
        val uri = System.getProperty("app.uri").orEmpty()
        // the device's chooser answers Intent.createChooser, as on a phone
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val intent = if (uri.isEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        screens += Screen(Robolectric.buildActivity(HomeActivity::class.java, intent).setup(), -1, intent)
        settle(3)
        println("Started ${top.javaClass.simpleName} with ${if (uri.isEmpty()) "the launcher intent" else uri}")
        printScreen()

        System.getProperty("app.steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("> $step")
            play(step.substringBefore(':').trim(), step.substringAfter(':', "").trim())
            settle(3)
            printScreen()
        }

        val screen = top.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start-app.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")

        assertEquals(Lifecycle.State.RESUMED, (top as androidx.lifecycle.LifecycleOwner).lifecycle.currentState)
    }

    private fun play(action: String, value: String) {
        when (action) {
            "tap" -> repeat(100) { if (tap(value)) return else tick() }.also { error("nothing shows \"$value\"") }
            "tap?" -> repeat(50) { if (tap(value)) return else tick() }.also { println("  (nothing shows \"$value\")") }
            "type" -> views(dialog()?.window?.decorView ?: top.window.decorView).filterIsInstance<EditText>()
                .let { fields -> fields.firstOrNull { it.isFocused } ?: fields.singleOrNull() ?: fields.first { it.text.isEmpty() } }.setText(value)
            "scroll" -> views(dialog()?.window?.decorView ?: top.window.decorView).first { it.isShown && it.canScrollVertically(1) }
                .let { it.scrollBy(0, it.height) }
            "link" -> handOn(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
            "web" -> views(top.window.decorView).filterIsInstance<WebView>().first { it.isShown }
                .let { shadowOf(it).webViewClient.shouldOverrideUrlLoading(it, value) }
            "signin" -> signIn(value)
            "back" -> top.onBackPressed()
            "wait" -> settle(value.toLong())
            else -> error("unknown step $action")
        }
    }

    /** Taps the view showing the text (or its clickable parent) if enabled, else the shown, enabled menu item with that title. */
    private fun tap(label: String): Boolean {
        val id = if (label.startsWith("@")) app.resources.getIdentifier(label.substring(1), "id", app.packageName) else 0
        val shown = listOfNotNull(dialog()?.window?.decorView, top.window.decorView).flatMap { views(it) }
        val view = shown.firstOrNull {
            it.isShown && (if (id != 0) it.id == id else
                (it as? TextView)?.text?.toString().equals(label, true) || it.contentDescription?.toString().equals(label, true))
        }
        if (view != null) {
            val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
            if (!view.isEnabled || !target.isEnabled) return false
            // a link inside a text (a clickable span) takes the tap
            ((view as? TextView)?.text as? Spanned)?.getSpans(0, view.text.length, ClickableSpan::class.java)?.firstOrNull()
                ?.let { it.onClick(view); return true }
            target.performClick()
            return true
        }
        shown.filterIsInstance<FloatingActionButton>()
            .firstOrNull { it.labelText.equals(label, true) && (it.parent as View).isShown && it.isEnabled }?.let {
                (it.parent as? FloatingActionMenu)?.open(false)
                return it.performClick()
            }
        ShadowPopupMenu.getLatestPopupMenu()?.let { popup ->
            item(popup.menu, label)?.let { shadowOf(popup).onMenuItemClickListener.onMenuItemClick(it); return true }
        }
        shown.filterIsInstance<Toolbar>().forEach { bar ->
            item(bar.menu, label)?.let { bar.menu.performIdentifierAction(it.itemId, 0); return true }
        }
        val item = shadowOf(top).optionsMenu?.let { item(it, label) } ?: return false
        return shadowOf(top).clickMenuItem(item.itemId)
    }

    private fun item(menu: Menu, title: String): MenuItem? =
        (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.isVisible && it.isEnabled && it.title?.toString().equals(title, true) }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The stand-in's page, opened by the app in the browser: the user signs in, the page redirects to the app. */
    private fun signIn(email: String) {
        val page = browserUrl ?: error("the app opened no sign-in page")
        val query = Uri.parse("x://page/" + (page.fragment ?: "").substringAfter('?', "").let { "?$it" })
        val form = FormBody.Builder().add("email", email).add("password", "standin")
        query.queryParameterNames.forEach { form.add(it, query.getQueryParameter(it)!!) }
        val authorize = page.buildUpon().encodedPath("/oneid/authorize").encodedQuery(null).fragment(null).build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorize.toString()).post(form.build()).build()).execute()
            .use { handOn(Intent(Intent.ACTION_VIEW, Uri.parse(it.header("Location") ?: error("sign-in refused: ${it.code}")).also { println("  (the page goes to $it)") })) }
    }

    /** A link the system hands the app: the single-top launcher activity takes it, else a new one. */
    private fun handOn(intent: Intent) {
        intent.setClass(app, HomeActivity::class.java)
        val home = screens.lastOrNull()?.takeIf { it.activity is HomeActivity }
        if (home != null) home.controller.pause().newIntent(intent).resume()
        else screens += Screen(Robolectric.buildActivity(HomeActivity::class.java, intent).setup(), -1, intent)
    }

    /** Lets timers, threads and the main looper run, and follows what the app started and finished. */
    private fun settle(seconds: Long) {
        repeat((seconds * 10).toInt()) { tick() }
    }

    private fun tick() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        follow()
    }

    private fun follow() {
        StartedServices.runAll().forEach { println("  (ran ${it.component?.shortClassName})"); printScreen() }
        // Every start is in the app's list; those from an activity also carry their request code.
        val forResult = screens.toList().flatMap { screen -> generateSequence { shadowOf(screen.activity).nextStartedActivityForResult }.toList() }
        for (intent in generateSequence { shadowOf(app).nextStartedActivity }.toList()) {
            val requestCode = forResult.firstOrNull { it.intent === intent || it.intent.filterEquals(intent) }?.requestCode ?: -1
            val type = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (type == null || !Activity::class.java.isAssignableFrom(type)) {
                // through the chooser: what it offers the other apps, with its extras (a mail's address, subject, text)
                val handed = intent.takeIf { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
                println("  (the app hands on: ${handed.action} ${handed.data ?: handed.type ?: handed.extras?.keySet()})")
                if (handed !== intent) handed.extras?.let { e -> e.keySet().forEach { println("    $it: ${e.get(it).let { v -> (v as? Array<*>)?.toList() ?: v }}") } }
                if (intent.data?.path?.startsWith("/oneid") == true) browserUrl = intent.data
                continue
            }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.toList().reversed().forEach { close(it, resumeBelow = false) }
            screens.lastOrNull()?.controller?.pause()
            @Suppress("UNCHECKED_CAST")
            screens += Screen(Robolectric.buildActivity(type as Class<Activity>, intent).setup(), requestCode, intent)
            println("  (opened ${type.simpleName})")
        }
        for (screen in screens.toList().reversed()) {
            if (!screen.activity.isFinishing || screens.size == 1) continue
            val index = screens.indexOf(screen)
            if (screen.requestCode >= 0 && index > 0) {
                shadowOf(screens[index - 1].activity).receiveResult(screen.intent, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
            }
            close(screen)
        }
    }

    private fun close(screen: Screen, resumeBelow: Boolean = true) {
        screens.remove(screen)
        println("  (closed ${screen.activity.javaClass.simpleName})")
        screen.controller.pause().stop().destroy()
        if (resumeBelow) screens.lastOrNull()?.controller?.resume()
    }

    private fun printScreen() {
        println("Now on ${top.javaClass.simpleName}${dialog()?.let { " (dialog open)" } ?: ""}:")
        listOfNotNull(dialog()?.window?.decorView, top.window.decorView).flatMap { texts(it) }.forEach { println("  $it") }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is WebView -> listOfNotNull(shadowOf(view).lastLoadedUrl?.let { "[page] $it" })
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
