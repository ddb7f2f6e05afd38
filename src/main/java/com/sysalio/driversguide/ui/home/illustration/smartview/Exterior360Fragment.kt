/*
 * Shows the 360-degree exterior illustration by inflating a data-bound layout and giving it the
 * view model that `newInstance` stored on the fragment. The manual store is injected in
 * `onCreate`. It is then queried in `onCreateView` for the front and rear picture search entries,
 * which go to the view model as its default and secondary entries. When the view model is null,
 * nothing is requested and the layout is bound without one.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import app.databinding.ViewDataBindingBase2
import logging.Logger
import account.ManualRepository as ManualStore

class Exterior360Fragment : Fragment() {

    private var viewModel: IllustrationViewModel? = null
    lateinit var mManualStore: ManualStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Injection must happen here, before `onCreateView` reads the lateinit `mManualStore`;
        // reading it earlier would throw.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBindingBase2>(inflater, R.layout.fragment_exterior_360_view, container, false)
        binding.viewModel = viewModel

        viewModel?.let {
            // `setDefaultEntry` triggers the view model's snapshot, which loads the first image.
            // On failure the error is only logged and the entry stays unset.
            mManualStore.getFrontPictureSearchEntry()
                    .subscribe({ entry ->
                        it.setDefaultEntry(entry)
                    }, { e ->
                        Logger.error(e, "Failed to find picture search entry")
                    })

            // `setSecondaryEntry` raises no property change, so the rear entry shows only when a
            // later change makes bindings reread the hotspots.
            mManualStore.getRearPictureSearchEntry()
                    .subscribe({ entry ->
                        it.setSecondaryEntry(entry)
                    }, { e ->
                        Logger.error(e, "Failed to find picture search entry")
                    })
        }

        return binding.root
    }

    companion object {

        fun newInstance(viewModel: IllustrationViewModel): Exterior360Fragment {
            val fragment = Exterior360Fragment()
            // The bundle stays empty because the view model is kept in a plain field, not in the
            // arguments.
            val args = Bundle()
            fragment.arguments = args
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
