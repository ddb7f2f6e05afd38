package app.imprint

import android.annotation.SuppressLint
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import df.a_2

class MailLinkSpan(private val mIntent: Intent) : ClickableSpan() {

    @SuppressLint("QueryPermissionsNeeded")
    override fun onClick(widget: View) {
        // Checks for a handler first, because startActivity throws when none exists. A missing
        // handler is only logged.
        if (mIntent.resolveActivity(widget.context.packageManager) != null) {
            widget.context.startActivity(mIntent)
        } else {
            a_2.a.q("Failed to start activity for intent %s", mIntent)
        }
    }
}
