/*
 * Abstract base for a feedback form binding: it holds a bindable FeedbackViewModel and final
 * references to an input field, four text views and a DiscreteSeekBar. A concrete subclass assigns
 * the model in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.feedback.DiscreteSeekBar;
import app.feedback.FeedbackViewModel;

public abstract class FeedbackBinding2 extends ViewDataBinding {
    // variables
    @Bindable
    protected FeedbackViewModel viewModel;
    // views
    public final EditText input;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView minText;
    public final TextView maxText;
    public final DiscreteSeekBar seekBar;

    /**
     * The caller supplies views already found in the layout; localFieldCount passes straight to
     * ViewDataBinding.
     */
    protected FeedbackBinding2(Object bindingComponent, View root, int localFieldCount
        , EditText input
        , TextView titleText
        , TextView valueText
        , TextView minText
        , TextView maxText
        , DiscreteSeekBar seekBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
        this.titleText = titleText;
        this.valueText = valueText;
        this.minText = minText;
        this.maxText = maxText;
        this.seekBar = seekBar;
    }
    public abstract void setViewModel(FeedbackViewModel ViewModel);
}
