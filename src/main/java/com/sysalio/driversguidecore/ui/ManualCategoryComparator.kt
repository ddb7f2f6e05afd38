/*
 * Orders categories by ascending code, so VIDEOS (2) comes before PDF_MANUALS (7); equal codes
 * compare as 0.
 */
package com.sysalio.driversguidecore.ui

import java.util.Comparator

class ManualCategoryComparator : Comparator<ManualCategory> {

  override fun compare(o1: ManualCategory, o2: ManualCategory): Int {
    return when {
      o1.code < o2.code -> -1
      o1.code > o2.code -> 1
      else -> 0
    }
  }
}
