package app.brand

import android.webkit.WebView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.sysalio.driversguidecore.ui.ObservableWebView
import com.sysalio.driversguidecore.ui.ObservableWebView.ScrollListener

/**
 * Offers data binding bindings for the [ObservableWebView], like vertical scroll observation.
 */
@Suppress("unused")
@InverseBindingMethods(InverseBindingMethod(attribute = "verticalScrollPosition", method = "getVerticalScrollPosition", type = ObservableWebView::class))
object WebViewBindings {
    /**
     * Enables or disables JavaScript execution in the web view.
     */
    @JvmStatic
    @BindingAdapter("javaScriptEnabled")
    fun bindJavaScriptEnabled(webView: WebView, enabled: Boolean) {
        webView.settings.javaScriptEnabled = enabled
    }

    /**
     * textZoom is a percentage of the default text size, so 100 leaves it unchanged.
     */
    @JvmStatic
    @BindingAdapter("textZoom")
    fun bindTextZoom(webView: WebView, zoom: Int) {
        webView.settings.textZoom = zoom
    }

    /**
     * Data bindings adapter for the vertical scroll position.
     */
    @JvmStatic
    @BindingAdapter("verticalScrollPosition")
    fun bindVerticalScrollPosition(webView: WebView, position: Int) {
        // Skips the scroll when the bound value already matches, e.g. when it is the position the
        // inverse getter just reported.
        if (position != webView.scrollY) {
            webView.scrollTo(webView.scrollX, position)
        }
    }

    /**
     * Data bindings getter for the vertical scroll position.
     */
    @JvmStatic
    @InverseBindingAdapter(attribute = "verticalScrollPosition")
    fun getVerticalScrollPosition(webView: ObservableWebView): Int {
        // Read back by data binding after verticalScrollPositionAttrChanged fires.
        return webView.scrollY
    }

    /**
     * Data bindings adapter for the file path of the HTML resource to display.
     */
    @JvmStatic
    @BindingAdapter("filePath")
    fun bindFilePath(webView: WebView, filePath: String) {
        // File URLs only load with file access enabled, so this is set before loadUrl.
        webView.settings.allowFileAccess = true
        webView.loadUrl(filePath)
    }

    /**
     * Data binding inverter for the vertical scroll position.
     *
     * @param newScrollListener The new scroll listener to register.
     * @param inverseBinding A data binding listener to fire when the scroll position changes.
     */
    @JvmStatic
    @BindingAdapter(value = ["onVerticalScrollPositionChange", "verticalScrollPositionAttrChanged"], requireAll = false)
    fun bindVerticalScrollListener(webView: ObservableWebView, newScrollListener: ScrollListener?, inverseBinding: InverseBindingListener?) {
        // Without an inverse binding the given listener is installed directly. Otherwise a wrapper
        // forwards to both. When both are null, a no-op wrapper replaces any earlier listener.
        val listener = if (inverseBinding == null && newScrollListener != null) newScrollListener else object : ScrollListener {
            override fun onScrolled(x: Int, y: Int) {
                newScrollListener?.onScrolled(x, y)
                inverseBinding?.onChange()
            }
        }

        webView.setScrollListener(listener)
    }
}
