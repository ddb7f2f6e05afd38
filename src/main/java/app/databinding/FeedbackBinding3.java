/*
 * Binds a rating screen: a feedback view model drives a seek bar's range and position, the min and
 * max labels, and a counter label's text and left margin, while a two-way listener pushes the
 * user's seek bar progress back into the view model. Property notifications from the view model
 * set bits in dirtyFlags, requestRebind schedules executeBindings, and that pass reads only the
 * getters whose bits are set and writes only the matching views. The constructor ends with
 * invalidateAll, so the first pass also installs the question text and the seek bar listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.brand.BrandStringsKt;
import app.brand.LayoutBindings;
import app.feedback.FeedbackViewModel;

import com.sysalio.driversguide.ui.feedback.DiscreteSeekBar;
import com.mini.driversguide.usa.R;

public class FeedbackBinding3 extends FeedbackBinding2 {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    /**
     * Inverse half of the two-way progress binding. It is installed on the seek bar only in a pass
     * where bit 0x20 is set, and it drops the value when no view model is attached.
     */
    private InverseBindingListener seekBarListener;
    // One bit per binding expression that has to be re-evaluated
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    private final TextView counterView;
    public FeedbackBinding3(final DataBindingComponent dataBindingComponent, final View view) {
        // Eight slots: the tagged views, plus the two views that have ids but no binding
        // expression, placed in slots 6 and 7 by sparseIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, FeedbackBinding3.includes, FeedbackBinding3.sparseIds));
    }
    private FeedbackBinding3(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 1, (EditText)array[6], (TextView)array[7], (TextView)array[1], (TextView)array[5], (TextView)array[2], (DiscreteSeekBar)array[4]);
        seekBarListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final int progress = seekBar.getProgress();
                if (viewModel != null) {
                    viewModel.onProgressChanged(progress);
                }
            }
        };
        // Starts fully dirty, then invalidateAll narrows it to 0x20, which every mask in
        // executeBindings includes, so the first pass writes every view.
        dirtyFlags = -1L;
        valueText.setTag((Object)null);
        minText.setTag((Object)null);
        rootLayout = (LinearLayout)array[0];
        rootLayout.setTag((Object)null);
        counterView = (TextView)array[3];
        counterView.setTag((Object)null);
        maxText.setTag((Object)null);
        seekBar.setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return onFeedbackChanged((FeedbackViewModel)o, n2);
            }
            default: {
                return false;
            }
        }
    }
    /**
     * Maps a view model notification to a dirty bit. Id 0 sets 0x1, which every view-model mask
     * includes; ids 111, 121, 99 and 110 mark counter text, counter margin, maximum and progress.
     * Any other id returns false, so no rebind is requested.
     */
    private boolean onFeedbackChanged(final FeedbackViewModel feedbackViewModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (n == 111) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (n == 121) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (n == 99) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (n == 110) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 161 is the id that setViewModel notifies with. Any other variable id returns false, so
        // the caller can tell that the variable is not part of this layout.
        if (161 == n) {
            this.setViewModel((FeedbackViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }
    @Override
    public void setViewModel(final FeedbackViewModel viewModel) {
        // Moves observation slot 0 from the old model to the new one, so onFieldChange case 0 only
        // hears from the current model.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long n;
        int max = 0;
        float counterLeftMargin = 0.0f;
        String counterText = null;
        int progress = 0;
        String minValue = null;
        String maxValue = null;
        // Flags are copied and cleared under the lock, so a notification that arrives mid-pass
        // sets fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            n = dirtyFlags;
            dirtyFlags = 0L;
        }
        final FeedbackViewModel viewModel = this.viewModel;
        // With no view model the locals keep 0 and null, so the labels are cleared and the seek
        // bar gets maximum 0 and progress 0. Example: only id 121 fires, so flags become 0x4. Then
        // 0x4 & 0x25 is nonzero, so the margin is read and applied, while 0x4 & 0x23 is zero and
        // the counter text is left alone.
        if ((n & 0x3FL) != 0x0L) {
            if ((n & 0x29L) != 0x0L && viewModel != null) {
                max = viewModel.getMax();
            }
            if ((n & 0x25L) != 0x0L && viewModel != null) {
                counterLeftMargin = viewModel.getCounterLeftMargin();
            }
            if ((n & 0x23L) != 0x0L && viewModel != null) {
                counterText = viewModel.getCounterText();
            }
            if ((n & 0x31L) != 0x0L && viewModel != null) {
                progress = viewModel.getProgress();
            }
            if ((n & 0x21L) != 0x0L && viewModel != null) {
                minValue = viewModel.getMinText();
                maxValue = viewModel.getMaxText();
            }
        }
        if ((n & 0x20L) != 0x0L) {
            // Runs only on a full refresh. The question string is formatted with brand and app
            // names taken from the root view's context, and the seek bar gets the inverse listener
            // with no start, stop or progress callbacks.
            TextViewBindingAdapter.setText(valueText, valueText.getResources().getString(R.string.rating_question, new Object[] { BrandStringsKt.getBrandName(this.getRoot().getContext()), BrandStringsKt.getAppName(this.getRoot().getContext()) }));
            SeekBarBindingAdapter.setOnSeekBarChangeListener(seekBar, null, null, null, seekBarListener);
        }
        if ((n & 0x21L) != 0x0L) {
            TextViewBindingAdapter.setText(minText, (CharSequence)minValue);
            TextViewBindingAdapter.setText(maxText, (CharSequence)maxValue);
        }
        if ((n & 0x23L) != 0x0L) {
            TextViewBindingAdapter.setText(counterView, (CharSequence)counterText);
        }
        if ((n & 0x25L) != 0x0L) {
            LayoutBindings.bindLeftMarginPercent(counterView, counterLeftMargin);
        }
        if ((n & 0x29L) != 0x0L) {
            seekBar.setMax(max);
        }
        if ((n & 0x31L) != 0x0L) {
            // Applied after setMax, so when both change in one pass the new range is already set
            // before the position.
            SeekBarBindingAdapter.setProgress(seekBar, progress);
        }
    }
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 0x20; it alone reaches every update block because each mask includes it.
            dirtyFlags = 32L;
        }
        requestRebind();
    }
    static {
        includes = null;
        (sparseIds = new SparseIntArray()).put(R.id.feedback_comment, 6);
        FeedbackBinding3.sparseIds.put(R.id.feedback_counter, 7);
    }
}
