/*
 * Maps each manual section to its order code, link key and analytics section, and finds the
 * category for a link's target.
 */
package com.sysalio.driversguidecore.ui

import app.analytics.ManualSection
import com.sysalio.driversguidecore.model.data.ManualLink

enum class ManualCategory(val code: Int, val key: String, val handbookSection: ManualSection?) {

  OWNERS_MANUAL(0, "tocmain.tml", ManualSection.OwnersHandbook),
  QUICK_REFERENCE_GUIDE(1, "aog", ManualSection.QuickReference),
  VIDEOS(2, "animations", ManualSection.Animations),
  ADDITIONAL_VIDEOS(3, "http", null),
  QUICK_LINKS(4, "ql", ManualSection.QuickLinks),
  INDICATOR_WARNING_LIGHTS(5, "iwl", ManualSection.IndicatorWarningLights),
  FREQUENTLY_ASKED_QUESTIONS(6, "faq", ManualSection.Faq),
  PDF_MANUALS(7, "pdf", ManualSection.Pdf),
  BOOKMARKS(8, "bmk", ManualSection.Bookmarks),
  LEGAL_AND_LICENSES(9, "legal", ManualSection.LegalAndLicenses);

  companion object Lookup {
    fun findByLink(manualLink: ManualLink): ManualCategory? {
      val targetData = manualLink.target ?: return null
      // The first match in declaration order wins. A target containing both "http" and "pdf"
      // yields ADDITIONAL_VIDEOS (code 3) before PDF_MANUALS (code 7).
      return values().find { it -> targetData.contains(it.key) }
    }
  }
}
