package com.sysalio.driversguide.ui.home.illustration

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.base.BaseToolbarFragment
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import app.databinding.FragmentSearchByIllustrationBinding
import account.ManualRepository
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import java.util.Locale
import javax.inject.Inject

/**
 * Picture search for one entry target, or the starting entry when the target is empty.
 */
class IllustrationSearchFragment : BaseToolbarFragment() {

    @Inject
    lateinit var mManualStore: ManualRepository

    private lateinit var mTarget: String
    private lateinit var mSubtitle: String
    private lateinit var mSearchFabViewModel: SearchBarViewModel

    companion object {
        fun newInstance(
            parentTarget: String?,
            pictureSearchEntryTarget: String?,
            title: String?,
            subtitle: String?
        ): IllustrationSearchFragment {
            val fragment = IllustrationSearchFragment()
            val args = Bundle()
            // Null targets are stored as "" so readers can test isEmpty. Title and subtitle may
            // stay null.
            args.putString("parent_target", parentTarget ?: "")
            args.putString("picture_search_entry_target", pictureSearchEntryTarget ?: "")
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    private fun createHotspotViewModel(): HotspotViewModel {
        val viewModel = HotspotViewModel(requireContext())

        // An empty target loads the starting entry; any other is looked up by target. The entry
        // arrives later through setEntry. On failure the view model keeps no entry.
        r9.k_2.f(mTarget)
                .d {
                    when {
                        it.isEmpty() -> mManualStore.getStartingPictureSearchEntry()
                        else -> mManualStore.findPictureSearchEntryByTarget(it)
                    }
                }
                .k(
                        w9.f_2 { viewModel.setEntry(it) },
                        w9.f_2 { df.a_2.a.e(it, "Failed to find picture search entry") }
                )
        return viewModel
    }

    private fun createSearchBarViewModel(): SearchBarViewModel {
        return SearchBarViewModel(requireContext(), mManualStore).apply {
            focused = false
        }
    }

    override fun createContent(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSearchByIllustrationBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_search_by_illustration,
                group,
                false
        )
        // Kept in a field because navigateBack asks it first.
        mSearchFabViewModel = createSearchBarViewModel()
        binding.hotspotViewModel = createHotspotViewModel()
        binding.searchBarViewModel = mSearchFabViewModel
        return binding.root
    }

    override fun navigateBack() {
        // The search bar may consume back. Only when it doesn't does the fragment navigate back.
        if (!mSearchFabViewModel.handleBackPress()) {
            super.navigateBack()
        }
    }

    override fun createViewModel(): ToolbarViewModel {
        var title: String? = getString(R.string.picture_search)
        if (arguments != null) {
            val parentTarget = requireArguments().getString("parent_target")

            // A non-empty parent target must contain "/", since its second segment is read. The
            // "title" argument replaces the default only when that segment passes the check
            // against ILLUSTRATION.key.
            if (parentTarget != null && parentTarget.isNotEmpty()) {
                val split = parentTarget.split("/").toTypedArray()
                if (sd.l_2.E(split[1], HotspotTarget.ILLUSTRATION.key, false, 2, null)) {
                    title = requireArguments().getString("title")
                }
            }

        }

        return ToolbarViewModel(requireContext(), title, mSubtitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)

        // Arguments are required: subtitleExtra is assigned only when they exist, and it is read
        // below.
        lateinit var subtitleExtra: String
        var pictureSearchEntryTarget: String? = null
        if (arguments != null) {
            // A missing subtitle becomes the text "null" here, shown as "NULL" after uppercasing.
            subtitleExtra = requireArguments().getString("subtitle").toString()
            pictureSearchEntryTarget = requireArguments().getString("picture_search_entry_target")
        }
        mSubtitle = subtitleExtra.uppercase(Locale.getDefault())
        // A missing target falls back to "", which createHotspotViewModel treats as the starting
        // entry.
        mTarget = pictureSearchEntryTarget ?: ""

    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }
}
