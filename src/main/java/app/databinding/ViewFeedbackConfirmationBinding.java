/*
 * Shows a feedback confirmation block whose root visibility and single TextView text come from one
 * observed FeedbackViewModel. setViewModel and change notices set bits in mDirtyFlags.
 * executeBindings takes and clears them under the lock, reads only the model properties whose bits
 * are set and writes them to the two views. invalidateAll sets the full-pass bit, so the next pass
 * writes both properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feedback.FeedbackViewModel;

/**
 * Binds R.layout.view_feedback_confirmation (root LinearLayout, message binding_1): the thank-you
 * block shows the model's confirmation message while its confirmation visibility allows.
 */
public class ViewFeedbackConfirmationBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Bindable
    @Nullable
    protected FeedbackViewModel mViewModel;

    public ViewFeedbackConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: 0 is the root and 1 is the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFeedbackConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the view model, registered in setViewModel.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8, the full-pass bit that both masks in
                // executeBindings contain.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 161 is the id for viewModel. Other ids return false.
        if (161 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        // Observing slot 0 routes the model's change notices to onFieldChange, and any previous
        // model stops being observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 makes the next pass reread both the message and the visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Nullable
    public FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // fieldId 0 means the whole model changed, 54 marks the message and 55 the
                // visibility, as in the bit mapping below. Any other id returns false and sets no
                // bit.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                else if (fieldId == 54) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                else if (fieldId == 55) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelFeedbackConfirmationMessage = null;
        int viewModelFeedbackConfirmationVisibility = 0;

        // Example: a notice with id 55 sets 0x4. 0x4 & 0xf is nonzero, 0x4 & 0xb is zero and 0x4 &
        // 0xd is nonzero, so only the visibility is read and set. With a null model the message
        // stays null and the visibility stays 0, which is View.VISIBLE, and those values are
        // written.
        if ((dirtyFlags & 0xfL) != 0 && viewModel != null) {
            if ((dirtyFlags & 0xbL) != 0) {
                viewModelFeedbackConfirmationMessage = viewModel.getFeedbackConfirmationMessage();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                viewModelFeedbackConfirmationVisibility = viewModel.getFeedbackConfirmationVisibility();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // TextViewBindingAdapter.setText skips the write when the shown text already equals
            // the new one.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelFeedbackConfirmationMessage);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The visibility applies to the whole root, so hiding it hides the message as well.
            this.mboundView0.setVisibility(viewModelFeedbackConfirmationVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.feedbackConfirmationMessage
        flag 2 (0x4L): viewModel.feedbackConfirmationVisibility
        flag 3 (0x8L): null
    flag mapping end*/
}
