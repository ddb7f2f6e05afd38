/*
 * Shows a Countly NPS widget as a dialog and reports the answer manually. newInstance stores the
 * widget as strings in the arguments, and onAttach injects the scheduler and preferences.
 * onCreateDialog binds a FeedbackViewModel to the layout and restarts the prompt schedule on first
 * creation only. Pressing send rebuilds the widget from the arguments, reports the rating and
 * comment through the SDK, and hides the send button while the dialog stays open.
 */
package survey

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.FeedbackBinding
import app.feedback.FeedbackViewModel
import app.storage.PreferencesStore
import app.userdata.FeedbackPromptScheduler
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import logging.Logger
import ly.count.android.sdk.Countly
import ly.count.android.sdk.ModuleFeedback
import org.json.JSONObject
import javax.inject.Inject

/**
 * The NPS survey dialog for a Countly NPS widget: a 0 to 10 rating and an optional comment, sent
 * back through the SDK's feedback widget API.
 */
class NpsSurvey : DialogFragment() {

    @Inject
    lateinit var preferencesStore: PreferencesStore

    @Inject
    lateinit var feedbackPromptScheduler: FeedbackPromptScheduler

    private lateinit var viewModel: FeedbackViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so the fields are set before onCreateDialog uses the
        // scheduler.
        DriversGuideApplication.getApplicationComponent(context).inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel = FeedbackViewModel(requireContext())
        val binding: FeedbackBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_feedback, null, false)
        binding.viewModel = viewModel
        // Null only on first creation, so a dialog recreated after a configuration change does not
        // count as another showing.
        if (savedInstanceState == null) {
            // A shown survey starts the schedule over: three more launches and the waiting period.
            feedbackPromptScheduler.recordPromptShown()
            feedbackPromptScheduler.resetLaunchCount()
        }
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.feedback_submit, null)
            .setNegativeButton(R.string.feedback_not_now, null)
            .create()
        // The send button keeps the dialog open so the thank-you block can show.
        dialog.setOnShowListener {
            // Buttons exist only once the dialog is shown, hence the show listener; replacing the
            // click listener here skips the builder's automatic dismiss.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                submit(binding.root.findViewById<EditText>(R.id.feedback_comment).text.toString())
                // Hidden so the answer cannot be sent twice; the relabelled negative button still
                // dismisses the dialog.
                it.visibility = View.GONE
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.feedback_close)
            }
        }
        return dialog
    }

    private fun submit(comment: String) {
        val arguments = requireArguments()
        val widget = ModuleFeedback.CountlyFeedbackWidget().apply {
            widgetId = arguments.getString(ARG_WIDGET_ID)
            // The type is read back from the name newInstance stored; the !! and valueOf throw if
            // that argument is missing or names no FeedbackWidgetType.
            type = ModuleFeedback.FeedbackWidgetType.valueOf(arguments.getString(ARG_WIDGET_TYPE)!!)
            name = arguments.getString(ARG_WIDGET_NAME)
        }
        // The rating is the view model's progress; a rating of 8 with the comment "late" sends
        // {rating=8, comment=late}.
        val result = hashMapOf<String, Any>("rating" to viewModel.progress, "comment" to comment)
        Logger.info("NPS survey answered: %s", result)
        Countly.sharedInstance().feedback()
            .reportFeedbackWidgetManually(widget, JSONObject(arguments.getString(ARG_WIDGET_DATA)!!), result)
        viewModel.onSubmitted()
    }

    companion object {
        private const val ARG_WIDGET_ID = "widget_id"
        private const val ARG_WIDGET_TYPE = "widget_type"
        private const val ARG_WIDGET_NAME = "widget_name"
        private const val ARG_WIDGET_DATA = "widget_data"

        /**
         * The widget is kept in the arguments as plain values, so a recreated survey can still
         * send its answer.
         */
        @JvmStatic
        fun newInstance(widget: ModuleFeedback.CountlyFeedbackWidget, widgetData: JSONObject): NpsSurvey {
            return NpsSurvey().apply {
                arguments = Bundle().apply {
                    putString(ARG_WIDGET_ID, widget.widgetId)
                    putString(ARG_WIDGET_TYPE, widget.type.name)
                    putString(ARG_WIDGET_NAME, widget.name)
                    // Stored as a string because a Bundle cannot hold a JSONObject; submit parses
                    // it again.
                    putString(ARG_WIDGET_DATA, widgetData.toString())
                }
            }
        }
    }
}
