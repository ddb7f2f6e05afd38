/*
 * Shows a manual article in a WebView inside a toolbar fragment and connects the page to
 * analytics, video playback and printing. createContent builds the data binding, a ManualViewModel
 * and a SearchBarViewModel from the fragment arguments, loads the target page, subscribes to the
 * view model's animation stream and registers JavaScript bridges whose messages become survey and
 * section-viewed events. An animation request goes through playVideo, which resolves the file on
 * an io thread and starts VideoPlayerActivity with request code 1. It also keeps the animation in
 * playingAnimation so onActivityResult can report how far it was watched. playingAnimation and the
 * scroll position survive recreation through the saved instance state.
 */
package com.sysalio.driversguide.ui.home.article

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.databinding.DataBindingUtil
import app.analytics.AnimationEvent
import app.analytics.EventBus
import app.analytics.SectionViewedEvent
import app.analytics.SurveyArticleEvent
import app.brand.AnimationUriResolver
import app.brand.ErrorCode
import app.brand.getBrandName
import app.brand.modelName
import app.context.ManualViewModel
import app.crashreport.ErrorReporter
import app.databinding.WebFabBaseBinding
import app.manual.MetadataProgressDialogFragment
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ErrorDialogFragment
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import app.brand2.PrintHelper
import app.brand2.DeviceInfo.isTablet
import account.BookmarkRepository
import account.ManualRepository
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.VideoPlayerActivity
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.mini.driversguide.usa.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import java.util.Locale
import javax.inject.Inject

class ArticleFragment : BaseToolbarFragment() {

    /**
     * Injected in onCreate through the application component, so it must not be read before
     * onCreate has run; createContent hands it to both view models and queries it for picture
     * search availability.
     */
    @set:Inject
    lateinit var manualStore: ManualRepository

    @set:Inject
    lateinit var bookmarkStore: BookmarkRepository

    /**
     * Inflated in createContent; every method that touches the WebView or the view models relies
     * on the view having been created first.
     */
    private lateinit var binding: WebFabBaseBinding
    /**
     * Built in createContent from the fragment arguments; the JavaScript bridges and
     * onSaveInstanceState read it, so they also depend on createContent having run.
     */
    private lateinit var articleViewerViewModel: ManualViewModel

    /**
     * Animation most recently handed to the player; onActivityResult reads its videoId for the
     * ended event, and it is kept across recreation under "playing_animation".
     */
    private var playingAnimation: Animation? = null

    /**
     * Holds only the playback subscriptions made in playVideo; clearing them in onDestroy disposes
     * a resolution still in progress, so its callbacks no longer run.
     */
    private val videoDisposables = CompositeDisposable()

    private var showingReleaseNotes: Boolean? = null

    /**
     * Value of the "titlePath" argument, empty when absent; it is attached to every survey event.
     */
    private lateinit var titlePath: String

    /**
     * Resolves the animation's file path on an io thread and turns it into a player Intent through
     * VideoPlayerIntentBuilder. Back on the main thread it starts VideoPlayerActivity with request
     * code 1, the code onActivityResult matches. On failure the error is logged and reported, and
     * a generic error dialog is shown.
     */
    @SuppressLint("CheckResult")
    private fun playVideo(animation: Animation) {
        // The blocking dialog appears only when fileName is null; both result paths later call
        // toggleLoadingIndicator(false), which only removes a dialog it finds by tag.
        toggleLoadingIndicator(animation.fileName == null)
        val context = requireContext()
        videoDisposables.add(AnimationUriResolver.observeUriPath(context, animation).subscribeOn(Schedulers.io())
            .map(VideoPlayerIntentBuilder(context))
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ intent ->
                playingAnimation = animation
                // playingAnimation is set before this event so the later PlaybackEndedEvent in
                // onActivityResult carries the same videoId.
                EventBus.dispatch(AnimationEvent.PlaybackStartedEvent(playingAnimation?.videoId))
                toggleLoadingIndicator(false)
                startActivityForResult(intent, 1)
            }) { throwable: Throwable? ->
                Logger.e(throwable, "Failed to start video playback")
                toggleLoadingIndicator(false)
                // Only a MetadataException supplies a category; any other error is reported and
                // shown with a null error code.
                val category =
                    if (throwable is MetadataException) throwable.category else null
                if (throwable != null) {
                    ErrorReporter.report(throwable, category)
                }
                showVideoError(R.string.popup_unknown_problem_main_content, category)
            })
    }

    /**
     * Shows a non-cancellable progress dialog under the "loading_video" tag in the child fragment
     * manager; hiding looks it up by that tag and does nothing when no such fragment is found.
     */
    private fun toggleLoadingIndicator(shouldShow: Boolean) {
        if (shouldShow) {
            val metadataProgressDialogFragment = MetadataProgressDialogFragment.newInstance()
            metadataProgressDialogFragment.setCancelable(false)
            metadataProgressDialogFragment.show(childFragmentManager, "loading_video")
        } else {
            val progressDialogFragment =
                childFragmentManager.findFragmentByTag("loading_video")
            if (progressDialogFragment != null) {
                childFragmentManager.beginTransaction()
                    .remove(progressDialogFragment).commit()
            }
        }
    }

    private fun registerCatchwordListeners() {
        // Registers a WebView javascript interface to receive catchword events from the article page
        binding.article.addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(catchword: String, title: String) {
                // While the view model has an anchor target, article-level catchwords are dropped;
                // section catchwords below are forwarded in every case.
                if (articleViewerViewModel.getHasAnchor()) {
                    Logger.i("[CATCHWORD] Ignoring Article catchword due to presence of targetAnchor. Catchword: $catchword | title: $title")
                    return
                }

                Logger.i("[CATCHWORD] Received Article catchword: $catchword | title: $title")
                publishCatchword(catchword, title)
            }
        }, "AndroidArticleCatchwordListener")

        // Registers a WebView javascript interface to receive section catchword events from the article page
        binding.article.addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(sectionCatchword: String, sectionTitle: String) {
                Logger.i("[CATCHWORD] Received Section catchword: $sectionCatchword | title: $sectionTitle")
                publishCatchword(sectionCatchword, sectionTitle)
            }
        }, "AndroidSectionCatchwordListener")
    }

    /**
     * Turns survey answers from the page into analytics: "helpful" and "unhelpful" become positive
     * or negative SurveyArticleEvents carrying titlePath. A null sectionId or any other response
     * string sends nothing, and a null title becomes an empty string.
     */
    private fun registerSurveyListener() {
        binding.article.addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(
                response: String, sectionId: String?, sectionTitle: String?
            ) {
                Logger.i("Survey Message Received: %s | %s | %s", response, sectionId, sectionTitle)
                if (sectionId == null) return
                val finalTitle = sectionTitle ?: ""
                when (response) {
                    "helpful" -> {
                        val positiveArticleEvent =
                            SurveyArticleEvent.PositiveSurvey(sectionId, finalTitle, titlePath)
                        EventBus.dispatch(positiveArticleEvent)
                    }

                    "unhelpful" -> {
                        val negativeArticleEvent =
                            SurveyArticleEvent.NegativeSurvey(sectionId, finalTitle, titlePath)
                        EventBus.dispatch(negativeArticleEvent)
                    }

                    else -> {
                        return
                    }
                }
            }
        }, "AndroidSurveyListener")
    }

    /**
     * Shows the error dialog in the child fragment manager under the "video_error" tag, passing
     * the message resource and error code through unchanged.
     */
    private fun showVideoError(messageId: Int, errorCode: ErrorCode?) {
        val errorDialogFragment = ErrorDialogFragment.newInstance(messageId, errorCode, false)
        errorDialogFragment.show(childFragmentManager, "video_error")
    }

    /**
     * Sends a SectionViewedDetailsEvent keyed by the catchword's first four characters, so
     * "ABCD1234" gives the prefix "ABCD"; the literal string "undefined" sends nothing.
     */
    private fun publishCatchword(catchword: String, title: String) {
        if (catchword == "undefined") {
            return
        }
        val prefix = catchword.substring(0, 4)
        EventBus.dispatch(SectionViewedEvent.SectionViewedDetailsEvent(prefix, title))
    }

    /**
     * Saves the playing animation and the view model's scroll state. onCreate restores the
     * animation, and createContent restores the scroll target.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("playing_animation", playingAnimation)
        outState.putInt(
            "scroll_position",
            articleViewerViewModel.scrollToTopState.get()
        )
    }

    /**
     * The search bar gets the first chance to consume back, then the WebView history, and only
     * when neither has anything to undo does the base class navigate back. Without a search bar
     * view model on the binding nothing happens.
     */
    override fun navigateBack() {
        val searchBarViewModel = binding.searchBarViewModel ?: return

        if (!searchBarViewModel.handleBackPress()) {
            val webView = binding.article
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                super.navigateBack()
            }
        }
    }

    /**
     * Entry point used by ArticleViewerActivity.onBackPressed, so the activity's back button
     * follows the same order as navigateBack.
     */
    fun handleBackPress() {
        navigateBack()
    }

    override fun createContent(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_article_viewer, container, false)

        val searchBarViewModel = SearchBarViewModel(requireContext(), manualStore)
        // The search-result flag is passed to ManualViewModel and also hides the included layout
        // below.
        val wasSearchResult = requireArguments().getBoolean("search_result", false)
        articleViewerViewModel = ManualViewModel(
            requireContext(),
            manualStore,
            bookmarkStore,
            searchBarViewModel.searchState,
            wasSearchResult,
            isTablet(requireContext())
        )
        // The title is upper-cased with the default locale before it becomes the page title; a
        // missing title gives an empty one.
        titlePath = arguments?.getString("titlePath") ?: ""
        (arguments?.getString("title") ?: "").uppercase(Locale.getDefault()).apply {
            articleViewerViewModel.setPageTitle(this)
        }
        binding.articleViewerViewModel = articleViewerViewModel

        binding.searchBarViewModel = searchBarViewModel
        binding.includedBinding.root.visibility = if (wasSearchResult) View.GONE else View.VISIBLE

        // "target" is loaded as a URL, while "file" only updates the view model's anchor.
        val target = arguments?.getString("target")
        if (target != null) {
            articleViewerViewModel.loadUrl(target)
        }
        val file = arguments?.getString("file")
        if (file != null) {
            articleViewerViewModel.updateAnchor(file)
        }

        showingReleaseNotes = arguments?.getBoolean("showing_release_notes")

        // Each animation emitted by the view model starts playback through playVideo; stream
        // errors are only logged.
        articleViewerViewModel.animationSubjectValue.subscribe({
            playVideo(it)
        }) { PlayAnimationErrorHandler.logAnimationError(it) }

        // The result of the picture search entry check is applied as the search bar's focused
        // state.
        val entryObserver = EntryAvailabilityObserver(searchBarViewModel)
        manualStore.hasStartingPictureSearchEntry().subscribe({
            entryObserver.applySearchAvailability(it)
        }, { SearchAvailabilityErrorHandler.logSearchAvailabilityError(it) })

        // A saved value of -1, or no saved value, keeps the view model's default scroll; any other
        // position becomes the pending scroll target.
        if (savedInstanceState != null) {
            val scrollPosition = savedInstanceState.getInt("scroll_position", -1)
            if (scrollPosition != -1) {
                articleViewerViewModel.setPendingScrollTarget(scrollPosition)
            }
        }

        registerSurveyListener()
        registerCatchwordListeners()

        return binding.root
    }

    /**
     * Without an arguments bundle both toolbar strings are empty; with a bundle, a missing key
     * gives null from getString.
     */
    override fun createViewModel(): ToolbarViewModel {
        val bundle = arguments
        val source = if (bundle != null) bundle.getString("source") else ""
        val title = if (bundle != null) bundle.getString("title") else ""
        return ToolbarViewModel(requireContext(), source, title)
    }

    /**
     * Home first steps back through the WebView history and reports the click as handled;
     * returning false when there is no history leaves the home action to the caller.
     */
    override fun onHomeClicked(): Boolean {
        with(binding.article) {
            if (canGoBack()) {
                goBack()
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data is considered, and only request code 1, which
        // playVideo uses, produces an event.
        if (data == null || resultCode != Activity.RESULT_OK) return

        if (requestCode == 1) {
            val playerPosition =
                data.getLongExtra("playerPositionMs", 0)
            val videoLength = data.getLongExtra("videoLengthMs", 0)
            // A ratio of 30000 ms out of 60000 ms gives 0.5. A missing or zero length gives 0.
            EventBus.dispatch(
                AnimationEvent.PlaybackEndedEvent(
                    playingAnimation?.videoId,
                    if (videoLength > 0) playerPosition.toDouble() / videoLength else 0.0
                )
            )
        }
    }

    /**
     * Injection runs here, before createContent needs the repositories; restoring playingAnimation
     * lets a player result that arrives after recreation still report its videoId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        savedInstanceState?.let {
            playingAnimation = it.getSerializable("playing_animation") as Animation?
        }
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        videoDisposables.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_print) {
            // The print job uses the toolbar subtitle, or the title when there is no subtitle,
            // after brand and model, giving a name like "Brand Model, Lights".
            val subtitle = getViewModel().getSubtitle() ?: getViewModel().getTitle()
            val context = requireContext()

            val jobName =
                "${getBrandName(context)} ${context.modelName()}, $subtitle"

            PrintHelper.printWebView(binding.article, requireActivity(), jobName)
            return true
        }

        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The print menu is inflated only when the first of the parent manager's fragments is an
        // ArticleFragment.
        if (parentFragmentManager.fragments.firstOrNull() is ArticleFragment) {
            inflater.inflate(R.menu.menu_article, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun shouldShowHomeAsUp() = true

    private object PlayAnimationErrorHandler {
        fun logAnimationError(throwable: Throwable) {
            Logger.e(throwable, "Failed to play animation")
        }
    }

    private class EntryAvailabilityObserver(
        private val searchBar: SearchBarViewModel
    ) {
        fun applySearchAvailability(available: Boolean) {
            // An available entry focuses the search bar, and an unavailable one unfocuses it.
            searchBar.setFocused(available)
        }
    }

    private object SearchAvailabilityErrorHandler {

        fun logSearchAvailabilityError(throwable: Throwable) {
            Logger.e(throwable, "Error setting search by illustration availability")
        }
    }

    /**
     * Function used in playVideo's map step: it wraps the resolved path in an Intent for
     * VideoPlayerActivity under the "Video Path" extra.
     */
    private class VideoPlayerIntentBuilder(
        private val context: Context
    ) : (String) -> Intent {
        override fun invoke(path: String): Intent =
            Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("Video Path", path)
            }
    }

    companion object {

        /**
         * The keys written here must match those read in createContent and createViewModel; the
         * title serves as both the page title and the toolbar title.
         */
        fun newInstance(
            source: String?, title: String?, target: String?, titlePath: String?, wasSearchResult: Boolean
        ) = ArticleFragment().apply {
            arguments = Bundle().apply {
                putString("source", source)
                putString("title", title)
                putString("target", target)
                putString("titlePath", titlePath)
                putBoolean("search_result", wasSearchResult)
            }
        }
    }
}
