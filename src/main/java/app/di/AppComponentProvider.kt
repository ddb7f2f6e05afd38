package app.di

import android.app.Application

object AppComponentProvider {
  /**
   * Only StorageModule is passed, because it alone takes a constructor argument: the application as
   * Context.
   */
  fun buildAppComponent(application: Application): AppComponent =
    AppComponents.builder()
      .appModule(StorageModule(application))
      .build()
}
