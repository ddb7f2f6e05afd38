/*
 * Backs a data-bound WebView that shows manual pages. loadUrl records the current URL and resolves
 * its anchor through the manual repository. The client from getWebViewClient restyles each
 * finished page with JavaScript and marks existing bookmarks. It then either restores a pending
 * scroll position or scrolls to the URL fragment. Clicked links pass through one chain that blocks
 * missing local files, toggles bookmarks, publishes animations for video links and opens other
 * non-file URIs externally. Scroll-to-top state is kept in scrollToTopState and fabMenuExpanded,
 * and bookmark and quick-link events are dispatched on the EventBus.
 */
package app.context

import account.BookmarkRepository
import account.ManualRepository
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import app.analytics.BookmarkEvent
import app.analytics.ContentNavigationEvent
import app.analytics.EventBus
import app.brand.VehicleFiles
import app.brand2.DeviceInfo
import com.sysalio.driversguidecore.model.data.Animation
import com.mini.driversguide.usa.R
import io.reactivex.Observable as RxObservable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import logging.Logger
import java.io.File

/**
 * fabMenuOpen is subscribed once in init, and fabOnEnd and fabOnBottom fix both the button margin
 * and whether an open FAB menu hides the scroll-to-top button.
 */
@SuppressLint("CheckResult")
class ManualViewModel(
    private val context: Context,
    manualStore: ManualRepository,
    bookmarkStore: BookmarkRepository,
    fabMenuOpen: RxObservable<Boolean>,
    fabOnEnd: Boolean,
    fabOnBottom: Boolean
) : BaseObservable() {

    companion object

    private fun extractAnchor(url: String?): String? {
        val segments = url?.split("#") ?: return null
        return if (segments.size > 1) segments[1].split("?")[0] else null
    }

    /**
     * Held as nullable copies of non-null constructor arguments, so every use goes through safe
     * calls.
     */
    private val manualStore: ManualRepository? = manualStore
    private val bookmarkStore: BookmarkRepository? = bookmarkStore
    private val fabOnBottom: Boolean? = fabOnBottom
    private val fabOnEnd: Boolean? = fabOnEnd

    private var currentUrl: String? = null
    private var anchor: String? = null
    private var pageTitle: String? = null // used in case of quick link click event trigger send

    /**
     * -1 means no saved scroll position; any other value is applied once by onPageFinished and
     * then reset.
     */
    private var pendingScrollTarget = -1
    private var fabMenuExpanded = false

    val anchorFromUrl: String?
        get() = extractAnchor(currentUrl)

    /**
     * Visible only while the scroll state is non-zero and the FAB menu is not covering the button.
     */
    @get:Bindable
    val scrollToTopVisibility: Int
        get() = if (scrollToTopState.get() != 0 && !fabMenuExpanded) View.VISIBLE else View.GONE

    @get:Bindable
    val isFabEnabled: Boolean
        get() = true

    /**
     * While a scroll restore is pending, only the part before '#' is exposed, so "page.html#sec"
     * becomes "page.html" and the fragment jump is skipped.
     */
    @get:Bindable
    val pageAnchor: String?
        get() = if (pendingScrollTarget != -1) anchor?.split("#")?.toTypedArray()?.get(0) else anchor

    @get:Bindable
    val scrollProgressMax: Int
        get() = 100

    @get:Bindable
    var scrollToTopState = ObservableInt()
        private set

    @get:Bindable
    val scrollToTopMargin: Int
        get() = when {
            // The end margin is used only when the FAB is at the end and not at the bottom; every
            // other combination uses the bottom margin.
            fabOnEnd != false && fabOnBottom != true -> context.resources.getDimensionPixelSize(R.dimen.fab_scroll_to_top_margin_end)
            else -> context.resources.getDimensionPixelSize(R.dimen.fab_scroll_to_top_margin_bottom)
        }

    fun getHasAnchor() = anchorFromUrl != null

    private val animationSubject: Subject<Animation> = PublishSubject.create()
    val animationSubjectValue: RxObservable<Animation>
        get() = animationSubject

    init {
        // An open menu counts as covering the button only when the FAB is not at the bottom.
        fabMenuOpen
            .map { open -> open && !fabOnBottom } // prevent showing the FAB at the same time when the FAB menu is visible
            .subscribe(
                { visible ->
                    fabMenuExpanded = visible
                    notifyPropertyChanged(116)
                },
                { error -> Logger.e(error, "Error setting FAB visibility") }
            )

        // Any change to the scroll value re-announces visibility, because scrollToTopVisibility is
        // derived from it.
        scrollToTopState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                notifyPropertyChanged(116)
            }
        })
    }

    @Bindable
    fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            private fun scrollToAnchor(view: WebView, url: String?) {
                extractAnchor(url)?.let { anchor ->
                    view.evaluateJavascript("document.getElementById(\"$anchor\").scrollIntoView();", null)
                }
            }

            /**
             * The analytics check runs for every URL. Handlers are then tried in order and stop at
             * the first that returns true. Returning true stops the WebView from loading the URL
             * itself.
             */
            private fun handleUrl(uri: Uri): Boolean {
                val url = uri.toString()

                handleTitleLink(url)

                return abortMissingFile(uri)
                        || handleBookmarkLink(uri)
                        || handleVideoLink(uri)
                        || openExternalLink(uri)
            }

            /**
             * Reloads are skipped so refreshing a page does not jump back to the fragment.
             */
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                if (isReload) return
                scrollToAnchor(view, url)
            }

            @SuppressLint("CheckResult")
            override fun onPageFinished(view: WebView, url: String) {
                // Refreshes the anchor asynchronously, so it may land after the script steps
                // below.
                manualStore?.getAnchorForTarget(context, url)?.subscribe(
                    { returnedAnchor -> anchor = returnedAnchor },
                    { error -> Logger.e(error, "Failed to update local copy of file path") }
                )

                view.evaluateJavascript("document.getElementsByTagName('BODY')[0].style.overflow='visible';", null)
                view.evaluateJavascript(buildFontSizeScript(), null)
                createBookmarkState()?.subscribe(
                    { state -> state?.let { view.evaluateJavascript(it, null) } ?: Logger.e("onPageFinished(): unable to evaluate Javascript, Javascript is null") },
                    { error -> Logger.e(error, "Failed to update bookmark state") }
                )

                ContextLabels.contextLabel(context)?.also { contextLabelUrl ->
                    view.evaluateJavascript(contextLabelUrl, null)
                }

                // A saved position takes precedence over the fragment. Setting scrollToTopState
                // also fires the visibility callback from init.
                if (pendingScrollTarget != -1) {
                    scrollToTopState.set(pendingScrollTarget)
                    pendingScrollTarget = -1
                } else {
                    scrollToAnchor(view, url)
                }
            }

            /**
             * Two overrides cover the request-based API from Android N and the older string-based
             * one. Both route to handleUrl.
             */
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleUrl(request.url)
            }

            @Suppress("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                return handleUrl(uri)
            }
        }
    }

    private fun buildFontSizeScript(): String {
        val maxFontSize = 4
        // A font scale of 1.0 or lower gives 1, and the result is capped at 4. For example, 1.15
        // gives round(4*0.15/0.3) = 2 and 1.3 gives 4.
        val containerSize = Math.min(maxFontSize, Math.max(1, Math.round(maxFontSize * (context.resources.configuration.fontScale - 1f) / 0.29999995f)))

        return "setFontSize($containerSize, ${DeviceInfo.isTablet(context)})"
    }

    private fun openExternalLink(uri: Uri): Boolean {
        // Any scheme other than "file", including http, is handed to an ACTION_VIEW activity and
        // consumed. File URIs return false so the WebView loads them.
        return (!uri.scheme.equals("file", true)).also { openLocalExternalLink ->
            if (openLocalExternalLink) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        }
    }

    fun handleBookmarkLink(uri: Uri): Boolean {
        return when (uri.scheme) {
            "addbookmark",
            "deletebookmark" -> {
                val bookmarkUriWithoutScheme = Uri.decode(uri.authority + uri.path)
                toggleBookmark(bookmarkUriWithoutScheme)
                true
            }
            else -> false
        }
    }

    @SuppressLint("CheckResult")
    private fun handleVideoLink(uri: Uri): Boolean {
        if (uri.scheme == "video") {
            val video = uri.toString().run {
                substring(lastIndexOf("/") + 1)
            }

            manualStore?.findAnimationByVideoId(video)?.subscribe(
                { animation ->
                    animationSubject.onNext(animation)
                },
                { error -> Logger.e(error, "Failed to lookup animation") }
            )

            return true
        }

        return false
    }

    @SuppressLint("CheckResult")
    private fun addBookmarkOnManual(bookmarkTitle: String, bookmarkAnchor: String) {
        manualStore?.run {
            // Each emitted manual (the stream may also complete with none) receives the bookmark.
            activeManual?.subscribe(
                { activeManual ->
                    activeManual?.run {
                        bookmarkStore?.addBookmark(activeManual, bookmarkTitle, bookmarkAnchor)
                    }
                },
                { error -> Logger.e(error, "Failed to add bookmark") }
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun removeManualBookmark(bookmarkTitle: String, bookmarkAnchor: String) {
        manualStore?.run {
            activeManual?.subscribe(
                { activeManual ->
                    activeManual?.run {
                        bookmarkStore?.removeBookmark(this, bookmarkTitle, bookmarkAnchor)
                    }
                },
                { error -> Logger.e(error, "Failed to remove bookmark") }
            )
        }
    }

    private fun handleTitleLink(url: String) {
        // Only quick-link or hotspot URLs are reported. pageTitle stays null unless setPageTitle
        // was called.
        if (url.run { "?title" in this || "?hotspot=true" in this }) {
            val strippedFile = VehicleFiles.stripFragment(url)
            // Double quotes are stripped from the title query parameter before dispatch.
            val title = Uri.parse(strippedFile).getQueryParameter("title")?.replace(Regex("\""), "")
            val quicklinkProps = ContentNavigationEvent.QuicklinkUsageEvent(pageTitle, title)
            EventBus.dispatch(quicklinkProps)
        }
    }

    fun setAnchor(newAnchor: String?) {
        anchor = newAnchor
        // notifyChange re-announces every bindable property, not just pageAnchor.
        notifyChange()
    }

    fun updateAnchor(value: String?) = setAnchor(value)

    fun setPendingScrollTarget(newPendingScrollTarget: Int) {
        pendingScrollTarget = newPendingScrollTarget
    }

    fun setPageTitle(newTitle: String?) {
        pageTitle = newTitle
    }

    @SuppressLint("CheckResult")
    fun toggleBookmark(bookmarkUriWithoutScheme: String) {
        val fileName = VehicleFiles.getNameWithoutFragment(File(anchor!!))
        val uriSplit = bookmarkUriWithoutScheme.split("|").toTypedArray()
        val anchor = uriSplit[1]
        val title = "${fileName}#${uriSplit[0]}"

        // The existing-bookmark check decides between remove and add. The matching event is
        // dispatched right after the call, without waiting for the store.
        manualStore?.activeManual?.flatMap { manual ->
            bookmarkStore?.hasBookmark(manual, anchor, title)?.toMaybe() ?: Maybe.empty()
        }?.subscribe(
            hasBookmark@{ hasBookmark ->
                if (hasBookmark) {
                    removeManualBookmark(anchor, title)

                    val bookmarkDeletedEvent = BookmarkEvent.BookmarkDeletedEvent(anchor)
                    EventBus.dispatch(bookmarkDeletedEvent)
                } else {
                    addBookmarkOnManual(anchor, title)

                    val bookmarkCreatedEvent = BookmarkEvent.BookmarkCreatedEvent(anchor)
                    EventBus.dispatch(bookmarkCreatedEvent)
                }
            },
            { error -> Logger.e(error, "Error toggling bookmark") }
        )
    }

    /**
     * Collects the part after '#' from each bookmark link on the current page and joins the parts
     * with '|', so "a", "b", "c" become disableBookmarks("a|b|c", ...). With no bookmarks, or no
     * currentUrl, the Maybe completes empty and no script runs.
     */
    private fun createBookmarkState(): Maybe<String>? {
        return manualStore?.activeManual?.let { manual ->
            manual.flatMap { manual ->
                currentUrl?.let { currentUrl ->
                    bookmarkStore?.getArticleBookmarks(manual, currentUrl)?.toMaybe()
                } ?: Maybe.empty()
            }?.flatMapObservable { io.reactivex.rxjava3.core.Observable.fromIterable(it) }?.filter { bookmark ->
                bookmark.link != null
            }?.map { bookmark ->
                bookmark.link.split("#").toTypedArray().get(1)
            }?.reduce { anchorOne, anchorTwo ->
                "$anchorOne|$anchorTwo"
            }?.map { anchor ->
                "disableBookmarks(\"$anchor\", \"" + context.getString(R.string.popup_bookmark_set) + "\")"
            }
        }
    }

    fun animateScrollToTop() {
        ObjectAnimator.ofInt(scrollToTopState, "", 0).setDuration(300).start()
    }

    /**
     * Only file URIs whose path is non-null and missing on disk are blocked. Everything else falls
     * through to the next handler.
     */
    fun abortMissingFile(uri: Uri): Boolean {
        if (uri.scheme == "file") {
            uri.path?.let { path ->
                if (!File(path).exists()) {
                    Logger.w("Url loading was aborted for Uri %s because the local file does not exist", uri)
                    return true
                }
            }
        }
        return false
    }

    /**
     * currentUrl is set before the anchor lookup, so anchorFromUrl and bookmark marking see the
     * new page immediately, even if the lookup fails.
     */
    fun loadUrl(url: String?) {
        currentUrl = url
        url?.let {
            manualStore?.getAnchorForTarget(context, url)?.subscribe(
                ::setAnchor,
                { error -> Logger.e(error, "Error loading file") }
            )
        }
    }
}
