/*
 * Shows the privacy policy and closes the screen once the consents are sent. A cached policy is
 * shown at once, and later policies arrive through the repository's subject. The consent state
 * stream decides between finishing the activity and showing an error toast. Both subscriptions are
 * opened before the policy load starts, so its result is observed. They are dropped when the view
 * is destroyed.
 */
package com.sysalio.driversguide.ui.account.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.CustomerAccountManager
import app.account.PrivacyRepository
import app.databinding.PrivacyPolicyBinding
import app.policy.PolicyViewModel
import app.ui.base.BaseToolbarFragment
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import logging.Logger

/**
 * The privacy policy text as the label of a check box; accepting sends the consents for it and
 * closes the screen.
 */
class PolicyAcceptanceFragment : BaseToolbarFragment() {

    @Inject
    lateinit var accountManager: CustomerAccountManager

    @Inject
    lateinit var privacyRepository: PrivacyRepository

    private lateinit var binding: PrivacyPolicyBinding
    private lateinit var model: PolicyViewModel
    private val disposables = CompositeDisposable()

    override fun createViewModel() = ToolbarViewModel(requireContext(), getString(R.string.privacy_policy))

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first, because the fields below are lateinit and reading them
        // earlier throws.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        model = PolicyViewModel(requireContext())
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_policy_accept, container, false)
        binding.model = model
        binding.actionButton.setOnClickListener { model.submitPolicy() }
        // Shows a policy that is already loaded without waiting for the subject to emit.
        privacyRepository.policy?.let(model::setPolicy)
        disposables.add(
            privacyRepository.policySubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> result.value?.let(model::setPolicy) }, { Logger.error(it) })
        )
        disposables.add(
            accountManager.getConsentsState().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        // Finishing the activity closes the consent screen after the consents
                        // succeed.
                        activity?.finish()
                    } else if (isAdded) {
                        Toast.makeText(requireContext(), R.string.popup_unknown_problem_main_content, Toast.LENGTH_LONG).show()
                    }
                }, { Logger.error(it) })
        )
        // Loads the policy only when none is cached. The result arrives through policySubject,
        // which is already subscribed above.
        if (privacyRepository.policy == null) privacyRepository.loadPolicy()
        return binding.root
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions so that no callback touches a destroyed view. Unlike
        // dispose, it leaves the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
