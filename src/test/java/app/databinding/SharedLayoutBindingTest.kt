/*
 * Robolectric tests of the data bindings of three shared layouts: the toolbar, the loading
 * progress bar and the loading dialog. Each test inflates a layout with the themed context, sets a
 * view model and calls executePendingBindings so pending changes reach the views synchronously
 * before the asserts. Views are found by child position, so reordering the layouts breaks these
 * tests.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.network.ApiResult
import app.ui.screens.LoadingViewModel
import io.reactivex.subjects.PublishSubject
import app.ui.screens.ToolbarViewModel
import com.mini.driversguide.usa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedLayoutBindingTest {
    /**
     * Inflation uses AppTheme through this wrapper instead of the bare application context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun toolbarShowsTheItemsTitleAndShowsTheSubtitleOnceSet() {
        // The app's mapper turns the inflated layout into its binding.
        val binding = androidx.databinding.DataBindingUtil.inflate<ViewToolbarBinding>(inflater, R.layout.view_toolbar, null, false)
        // The title and subtitle are the first two children of the toolbar's first child.
        val texts = binding.toolbar.getChildAt(0) as LinearLayout
        val title = texts.getChildAt(0) as TextView
        val subtitle = texts.getChildAt(1) as TextView

        // The spaces around the title are trimmed in the text the view shows.
        binding.item = ToolbarViewModel(context, "  Bookmarks ")
        binding.executePendingBindings()
        assertEquals("Bookmarks", title.text.toString())
        // With no subtitle set, the subtitle view is gone.
        assertEquals(View.GONE, subtitle.visibility)

        // A change on the model reaches the views through the binding's observer.
        binding.item!!.setSubtitle("MINI Cooper")
        binding.executePendingBindings()
        assertEquals("MINI Cooper", subtitle.text.toString())
        assertEquals(View.VISIBLE, subtitle.visibility)
    }

    @Test
    fun loadingProgressBindsItsProgressBarAndNamesAMissingOne() {
        val binding = LoadingProgressBinding.inflate(inflater, null, false)
        // The generated field is the same view that the root holds under progressBar.
        assertSame(binding.root.findViewById<View>(R.id.progressBar), binding.progressBar)

        // Binding a view without that id throws NullPointerException, and its message ends with
        // the resource name of the missing id.
        val error = assertThrows(NullPointerException::class.java) { LoadingProgressBinding.bind(FrameLayout(context)) }
        assertTrue(error.message!!.endsWith("id/progressBar"))
    }

    @Test
    fun loadingDialogSwapsToTheCompleteMessageOnSuccessOnly() {
        // Built directly from a null component and an inflated view, instead of through
        // DataBindingUtil.
        val binding = ViewLoadingDialogBinding(null, inflater.inflate(R.layout.view_loading_dialog, null, false))
        val root = binding.root as LinearLayout
        val progress = root.getChildAt(0) as ProgressBar
        val done = root.getChildAt(1) as ImageView
        val message = root.getChildAt(2) as TextView
        // A PublishSubject lets the test push results after the binding is in place.
        val results = PublishSubject.create<ApiResult>()
        binding.viewModel = LoadingViewModel(R.string.adding_vehicles, R.string.success, results)
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.adding_vehicles), message.text.toString())
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, done.visibility)

        // A failed result changes nothing; success switches message and icons.
        results.onNext(ApiResult.failure(IllegalStateException()))
        binding.executePendingBindings()
        // After the failure, the progress bar stays visible.
        assertEquals(View.VISIBLE, progress.visibility)
        // Success swaps the message to R.string.success, hides the progress bar and shows the done
        // icon.
        results.onNext(ApiResult.success())
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.success), message.text.toString())
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, done.visibility)
    }
}
