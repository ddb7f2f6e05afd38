/*
 * Makes a span of text open the given intent when tapped. When no installed activity can handle
 * the intent, it logs a warning instead.
 */
package app.imprint

import android.annotation.SuppressLint
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import logging.Logger

class MailLinkSpan(private val mIntent: Intent) : ClickableSpan() {

    @SuppressLint("QueryPermissionsNeeded")
    override fun onClick(widget: View) {
        if (mIntent.resolveActivity(widget.context.packageManager) != null) {
            widget.context.startActivity(mIntent)
        } else {
            Logger.w("Failed to start activity for intent %s", mIntent)
        }
    }
}
