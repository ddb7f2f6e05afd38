/*
 * Checks the imprint screens under Robolectric: the imprint list's rows, links and usage switch,
 * plus the FAQ, privacy policy details and about-handbook screens those links start. row() builds
 * rows by calling the list's adapter directly rather than relying on layout. clickLink() finds a
 * link by its caption, fires its MailLinkSpan and returns the activity it started, so a test can
 * chain into the next screen by passing that intent to start().
 */
package com.sysalio.driversguide.ui.home.imprint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.text.Spanned
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.imprint.MailLinkSpan
import app.imprint.ui.ItemViewHolder
import app.userdata.PrivacyPolicyStore
import app.brand.LocaleManualUrl
import app.brand.getAppName
import com.google.gson.Gson
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookActivity
import com.sysalio.driversguide.ui.home.imprint.entry.EntryLinkLayout
import com.sysalio.driversguide.ui.home.imprint.faq.FAQActivity
import com.sysalio.driversguide.ui.home.imprint.faq.FAQDetailActivity
import com.sysalio.driversguide.ui.home.imprint.privacypolicy.PolicyDetailsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ImprintTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume; a null intent lets Robolectric
     * build a default one.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun list(activity: Activity, id: Int): RecyclerView = activity.findViewById(id)

    /** A row as the screen's own adapter creates and binds it. */
    private fun row(list: RecyclerView, position: Int): ItemViewHolder {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<ItemViewHolder>
        // Creating and binding outside layout means any position can be read, including rows a
        // real screen would not have drawn.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder
    }

    /** The link line with this caption in the row at position, clicked; returns what it started. */
    private fun clickLink(activity: Activity, position: Int, caption: Int): Intent {
        val links = row(list(activity, R.id.imprint_list), position).itemView.findViewById<EntryLinkLayout>(R.id.imprint_links)
        // first() throws when no link line has the caption's text, and single() throws when the
        // line has no MailLinkSpan or several.
        val line = (0 until links.childCount).map { links.getChildAt(it) as TextView }
            .first { it.text.toString() == context.getString(caption) }
        val span = (line.text as Spanned).getSpans(0, line.text.length, MailLinkSpan::class.java).single()
        span.onClick(line)
        // nextStartedActivity takes the intent recorded by the span's click.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Rows without an imprint_title view fall back to the header view's text.
     */
    private fun title(holder: ItemViewHolder): String =
        holder.itemView.findViewById<TextView>(R.id.imprint_title)?.text?.toString()
            ?: holder.itemView.findViewById<TextView>(R.id.header).text.toString()

    @Test
    fun imprintListsItsEntriesInOrderForThisRegion() {
        val imprint = start(ImprintActivity::class.java)
        // Each row is built through row(); switch rows are read by their own CompoundButton text,
        // others through title().
        val list = list(imprint, R.id.imprint_list)

        // North America: no data-protection text (Turkey only); the usage switch stays.
        val titles = (0 until list.adapter!!.itemCount).map { position ->
            val holder = row(list, position)
            (holder.itemView as? CompoundButton)?.text?.toString() ?: title(holder)
        }
        assertEquals(
            listOf(
                "About this app", "Additional App Info", "Support", "About this Owner's Manual",
                "Imprint", "Usage analytics", "Opt out of usage analytics", "Creator", "Liability", "Licenses"
            ),
            titles
        )
        val about = row(list, 0).itemView.findViewById<TextView>(R.id.body).text.toString()
        // The body text is the failure message, so a mismatch shows the whole about text.
        assertTrue(about, about.startsWith("Version 2.6.15"))
    }

    @Test
    fun faqOpensADetailWithItsAnswer() {
        val faq = start(FAQActivity::class.java)
        val list = list(faq, R.id.faq_list)
        // Eighteen FAQ entries; a holder created with view type 0 and bound at position 1 shows
        // the second question, faq_question_02.
        assertEquals(18, list.adapter!!.itemCount)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(context.getString(R.string.faq_question_02), (holder.itemView as TextView).text.toString())

        // Clicking the question records an intent for FAQDetailActivity, which is then started
        // with that intent to show the question and its answer.
        holder.itemView.performClick()
        val detailIntent = shadowOf(faq).nextStartedActivity
        assertEquals(FAQDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = start(FAQDetailActivity::class.java, detailIntent)

        assertEquals(context.getString(R.string.faq_question_02), detail.findViewById<TextView>(R.id.faq_detail_question).text.toString())
        assertEquals(context.getString(R.string.faq_answer_02), detail.findViewById<TextView>(R.id.faq_detail_answer).text.toString())
    }

    @Test
    fun contactSupportBuildsTheMailIntent() {
        val imprint = start(ImprintActivity::class.java)
        // The system's chooser, which a Robolectric device lacks.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })

        // Row 2 is Support in the first test's title list; its contact link opens a chooser around
        // the mail intent.
        val chooser = clickLink(imprint, 2, R.string.main_info_contact_support_link_caption)

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // A mailto: URI with no address; the recipient comes from EXTRA_EMAIL.
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("customerrelations@us.support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("MINI ${getAppName(context)} (Android): support request", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("App version: 2.6.15"))
    }

    @Test
    fun usageSwitchSetsTheAnalyticsOptOut() {
        // Sets a known starting state so the effect of each click on the stored flag is clear.
        Analytics.setOptedOut(context, false)
        val list = list(start(ImprintActivity::class.java), R.id.imprint_list)
        // Position 6 is "Opt out of usage analytics" in the first test's title list, a row whose
        // item view is the switch itself.
        val switch = row(list, 6).itemView as CompoundButton
        assertFalse(switch.isChecked)

        // Each click flips the switch and the stored opt-out with it: true after the first click,
        // false after the second.
        switch.performClick()
        assertTrue(Analytics.getOptedOut(context))

        switch.performClick()
        assertFalse(Analytics.getOptedOut(context))
    }

    @Test
    fun privacyEntryOpensTheStoredPolicyText() {
        // The policy's text block is given the language resolved for the default locale, so it
        // matches the locale the test runs in.
        val language = LocaleManualUrl.resolveManualUrl(Locale.getDefault())
        val json = """{"id":1,"name":"Drivers_Guide_Privacy_Policy","textBlocks":[{"id":1,"language":"$language",
            "usageDefinitions":[{"id":1,"textPrimary":"Short","textSecondary":"<p>The stored policy text.</p>"}]}]}"""
        val gson = Gson()
        // Saved into the POLICY_PREFS preferences before the imprint screen is started.
        PrivacyPolicyStore(context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE), gson)
            .savePrivacyPolicy(gson.fromJson(json, privacy.PrivacyPolicy::class.java))
        val imprint = start(ImprintActivity::class.java)

        // Row 3 is About this Owner's Manual; its privacy_policy link leads to
        // PolicyDetailsActivity.
        val policyIntent = clickLink(imprint, 3, R.string.privacy_policy)

        assertEquals(PolicyDetailsActivity::class.java.name, policyIntent.component!!.className)
        val details = start(PolicyDetailsActivity::class.java, policyIntent)
        // trim() drops the whitespace around the text rendered from the <p> HTML.
        assertEquals("The stored policy text.", details.findViewById<TextView>(R.id.privacy_policy_text).text.toString().trim())
    }

    @Test
    fun aboutLinkOpensTheHandbookWhoseCheckboxSkipsTodaysDisclaimer() {
        // The disclaimer link in the same row starts AboutHandbookActivity.
        val aboutIntent = clickLink(start(ImprintActivity::class.java), 3, R.string.main_info_disclaimer_link)
        val about = start(AboutHandbookActivity::class.java, aboutIntent)
        val preferences = (RuntimeEnvironment.getApplication() as DriversGuideApplication).mPreferencesManager

        // Before the box is checked, the disclaimer counts as last shown before today; checking it
        // is the only step that changes that.
        assertTrue(preferences.wasLastShownBeforeToday())
        about.findViewById<CompoundButton>(R.id.about_handbook_dont_show_again_checkbox).isChecked = true

        assertFalse(preferences.wasLastShownBeforeToday())
    }
}
