/*
 * Hosts the search-by-illustration screen under a toolbar. newInstance puts the targets, title and
 * subtitle into the arguments. onCreate injects the ManualRepository and reads the subtitle and
 * entry target into lateinit fields, so it must run before createContent and createViewModel,
 * which read them. createContent inflates the layout and attaches a HotspotViewModel, filled
 * asynchronously from the repository, and a SearchBarViewModel that also gets first say on back
 * presses.
 */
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
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import java.util.Locale
import javax.inject.Inject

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
            // Missing targets are stored as empty strings, while title and subtitle may stay null.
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

        io.reactivex.rxjava3.core.Single.just(mTarget)
                .flatMap<PictureSearchEntry> {
                    when {
                        // An empty target means no specific entry was asked for, so the
                        // repository's starting entry is used instead of a lookup.
                        it.isEmpty() -> mManualStore.startingPictureSearchEntry
                        else -> mManualStore.findPictureSearchEntryByTarget(it)
                    }
                }
                .subscribe(
                        { viewModel.setEntry(it) },
                        { timber.log.Timber.e(it, "Failed to find picture search entry") }
                )
        return viewModel
    }

    private fun createSearchBarViewModel(): SearchBarViewModel {
        return SearchBarViewModel(requireContext(), mManualStore).apply {
            setFocused(false)
        }
    }

    override fun createContent(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSearchByIllustrationBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_search_by_illustration,
                group,
                false
        )
        mSearchFabViewModel = createSearchBarViewModel()
        // mSearchFabViewModel is assigned just before this, because navigateBack reads it.
        binding.hotspotViewModel = createHotspotViewModel()
        binding.searchBarViewModel = mSearchFabViewModel
        return binding.root
    }

    override fun navigateBack() {
        // The search bar handles back first, and the base class navigates back only when
        // handleBackPress returns false.
        if (!mSearchFabViewModel.handleBackPress()) {
            super.navigateBack()
        }
    }

    override fun createViewModel(): ToolbarViewModel {
        // Defaults to the generic picture search title. The title argument is used only when
        // parent_target is non-empty and its second "/"-separated segment ends with the
        // ILLUSTRATION key; for example, "a/b" qualifies only if "b" ends with that key.
        var title: String? = getString(R.string.picture_search)
        if (arguments != null) {
            val parentTarget = requireArguments().getString("parent_target")

            if (parentTarget != null && parentTarget.isNotEmpty()) {
                val split = parentTarget.split("/").toTypedArray()
                if (split[1].endsWith(HotspotTarget.ILLUSTRATION.key)) {
                    title = requireArguments().getString("title")
                }
            }

        }

        return ToolbarViewModel(requireContext(), title, mSubtitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before createContent and createViewModel, which read mManualStore.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)

        lateinit var subtitleExtra: String
        var pictureSearchEntryTarget: String? = null
        if (arguments != null) {
            // A missing subtitle becomes empty.
            subtitleExtra = requireArguments().getString("subtitle").orEmpty()
            pictureSearchEntryTarget = requireArguments().getString("picture_search_entry_target")
        }
        // The subtitle is upper-cased with the default locale before it reaches the toolbar.
        mSubtitle = subtitleExtra.uppercase(Locale.getDefault())
        // A null target becomes empty, which createHotspotViewModel treats as a request for the
        // starting entry.
        mTarget = pictureSearchEntryTarget ?: ""

    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }
}
