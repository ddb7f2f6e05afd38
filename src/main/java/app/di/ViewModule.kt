/*
 * Supplies default click handlers that do nothing.
 */
package app.di

import android.view.View
import vin.entry.ContextListener
import vin.entry.NoOpContextListener

class ViewModule {
  fun provideClickHandler(): ContextListener = NoOpContextListener()

  private fun isLongClickHandled(view: View) = false

  /**
   * isLongClickHandled is false for every view, so no long click is consumed.
   */
  fun provideLongClickListener() = View.OnLongClickListener { view ->
    isLongClickHandled(view)
  }
}
