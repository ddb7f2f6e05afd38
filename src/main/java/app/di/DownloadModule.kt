/*
 * Supplies a UniqueNamedStore created under the name DownloadResource.
 */
package app.di

import app.manuals.links.UniqueNamedStore

class DownloadModule {
  fun provideDownloadResource() = UniqueNamedStore("DownloadResource")
}
