/*
 * Shows a loading dialog that cannot be cancelled, whose message and loading-or-done state come
 * from a LoadingViewModel fed by an ApiResult subject. The factory writes the two message resource
 * ids into the arguments bundle but hands the subject over through a setter. onCreateView reads
 * the ids back, binds the view model, and dismisses the dialog when no subject is present.
 */
package app.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.ViewLoadingDialogBinding
import app.network.ApiResult
import com.mini.driversguide.usa.R
import io.reactivex.subjects.Subject

class LoadingDialogFragment : DialogFragment() {

    companion object Factory {
        fun create(
            loadingMessage: Int,
            completeMessage: Int,
            loadingSubject: Subject<ApiResult>
        ): LoadingDialogFragment {
            return LoadingDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("loadingMessage", loadingMessage)
                    putInt("completeMessage", completeMessage)
                }
                // The subject is kept only in a field, never in the arguments, so an instance the
                // system recreates from its bundle has none.
                setLoadingSubject(loadingSubject)
            }
        }
    }

    private var loadingSubject: Subject<ApiResult>? = null

    fun setLoadingSubject(loadingSubject: Subject<ApiResult>) {
        this.loadingSubject = loadingSubject
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ViewLoadingDialogBinding = DataBindingUtil.inflate(inflater, R.layout.view_loading_dialog, container, false)
        // Without arguments nothing is bound and nothing dismisses the dialog; a missing key reads
        // as 0.
        arguments?.let { bundle ->
            val loadingMessage = bundle.getInt("loadingMessage")
            val completeMessage = bundle.getInt("completeMessage")
            // With no subject set (the system recreated the dialog), nothing could report
            // progress or completion, so the dialog closes instead of staying without either.
            loadingSubject?.let {
                binding.viewModel = LoadingViewModel(loadingMessage, completeMessage, it)
            } ?: dismissAllowingStateLoss()
        }
        // The no-title feature is requested here, before the returned view becomes the dialog
        // content, because Android rejects it once content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches then leave it open, so only an explicit dismiss closes
        // it.
        isCancelable = false
        return binding.root
    }

}
