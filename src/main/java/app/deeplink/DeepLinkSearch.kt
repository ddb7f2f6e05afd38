package app.deeplink

import account.ManualRepository
import android.content.Context
import android.content.Intent
import app.analytics.SearchEntryPoint
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguide.ui.home.search.SearchByTextActivity
import com.mini.driversguide.usa.R
import vin.entry.VinHolder

/**
 * Parses deep links for search and handles them.
 */
object DeepLinkSearch {
  /**
   * Held between parseIntent and openPendingSearch. Only the query decides whether a search is
   * pending.
   */
  private var pendingQuery: String? = null
  private var pendingVin: String? = null

  /**
   * Checks for a pending deep link search.
   */
  fun hasPendingSearch(): Boolean {
    return pendingQuery != null
  }

  /**
   * Parses an intent with a deep link and returns the parameters of an analytics event that
   * should be propagated with the deep link.
   */
  fun parseIntent(intent: Intent): SearchEntryPoint? {
    val link = intent.data ?: return null

    var entryPoint: SearchEntryPoint? = null
    if (link.host == "search") {
      // Null when the link has no "query" parameter. The entry point is still set, but no search
      // is pending.
      pendingQuery = link.getQueryParameter("query")
      pendingVin = null
      entryPoint = SearchEntryPoint.SearchWithoutVin
      val vin = link.getQueryParameter("vin")
      if (vin != null) {
        // A VIN in the link is also made the current VIN and marks the entry as a search with VIN.
        VinHolder.shared.setVin(vin)
        pendingVin = vin
        entryPoint = SearchEntryPoint.SearchWithVin
      }
    }

    return entryPoint
  }

  /**
   * Opens a pending search from a deep link. If possible, goes directly to the relevant entry.
   */
  fun openPendingSearch(context: Context, manualStore: ManualRepository) {
    val vin = pendingVin
    // A search tied to a VIN runs only if the active manual has that VIN. Otherwise the query is
    // dropped.
    if (vin != null) {
      val manual = manualStore.activeManual.blockingGet()
      if (manual?.vin != vin) {
        pendingQuery = null
        return
      }
    }
    val query = pendingQuery ?: return

    // attempt to jump directly to the search result instead of showing the search results
    val indexEntries = manualStore.searchIndexes(query).blockingGet()
    // The first index hit opens directly. With no hit, the text search screen opens with the query
    // as an extra.
    val topEntry = indexEntries.firstOrNull()
    if (topEntry != null) {
      context.startActivity(
        ArticleViewerActivity.createIntent(
          context,
          context.getString(R.string.search_headline),
          topEntry.articleId,
          topEntry.anchor,
          "Deep Link Search",
          true
        )
      )
    } else {
      val intent = SearchByTextActivity.createIntent(context)
      intent.putExtra("query", query)
      context.startActivity(intent)
    }

    // Cleared on both paths so one link opens at most once.
    pendingQuery = null
  }
}
