/*
 * Sends a WebView's content to the system print service as a job with the given title and default
 * print attributes, and does nothing when no PrintManager is available.
 */
package app.brand2

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView

object PrintHelper
{
    fun printWebView(webView: WebView, activity: Activity, title: String)
    {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        printManager?.let {
            val printAdapter = webView.createPrintDocumentAdapter(title)
            printManager.print(title, printAdapter, PrintAttributes.Builder().build())
        }
    }
}
