package com.sysalio.driversguidecore.ui

import config.AppConfig
import com.sysalio.driversguidecore.model.data.Brand
import resources.ColorResources

/**
 * Picks the resource that belongs to the active brand.
 */
object ThemeColors {
  /**
   * Every brand other than BMW gets the secondary accent.
   */
  fun accentColor(): Int = if (AppConfig.brand == Brand.BMW) {
    ColorResources.ACCENT_PRIMARY
  } else {
    ColorResources.ACCENT_SECONDARY
  }
}
