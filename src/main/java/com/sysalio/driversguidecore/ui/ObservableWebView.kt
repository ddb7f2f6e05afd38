/*
 * A WebView that reports scroll offsets to one optional listener, passes Enter key releases to
 * page script, and fixes the top fading edge strength.
 */
package com.sysalio.driversguidecore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView

class ObservableWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

  private var scrollListener: ScrollListener? = null

  interface ScrollListener {
    fun onScrolled(scrollX: Int, scrollY: Int)
  }

  override fun getTopFadingEdgeStrength(): Float {
    // The strength is constant, whatever the scroll position.
    return 0.1f
  }

  fun setScrollListener(listener: ScrollListener?) {
    this.scrollListener = listener
  }
  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    // Releasing Enter clicks the element that has focus in the page
    if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
      // Runs clickActiveElement in the loaded page's script context. The result is discarded, and
      // the key event still reaches super below.
      evaluateJavascript("clickActiveElement();", null)
    }
    return super.dispatchKeyEvent(event)
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)

    // Reports only the new offsets, after the WebView has updated them.
    scrollListener?.onScrolled(l, t)
  }


}
