/*
 * Binds the feedback screen's root frame and its two included layouts to one FeedbackViewModel.
 * The root is mapped with two include slots, and each include's own binding becomes a child of
 * this one. setViewModel stores the model, marks bit 0x1 dirty and requests a rebind.
 * executeBindings then passes the same model to both children and runs their pending bindings in
 * that same pass. invalidateAll, setLifecycleOwner and hasPendingBindings also reach both
 * children, so the three bindings stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feedback.FeedbackViewModel;

import com.mini.driversguide.usa.R;

/**
 * Binds R.layout.fragment_feedback: a FrameLayout root that includes view_feedback_rating and
 * view_feedback_confirmation and hands the survey's view model down to both.
 */
public class FeedbackBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Three slots: 0 the root, 1 the rating include, 2 the confirmation include.
        sIncludes = new IncludedLayouts(3);
        // Index 0 is the parent view the includes sit under; the names, binding indices 1 and 2
        // and layout ids are matched by position, so the three arrays must keep the same order.
        sIncludes.setIncludes(0,
            new String[] {"view_feedback_rating", "view_feedback_confirmation"},
            new int[] {1, 2},
            new int[] {R.layout.view_feedback_rating,
                R.layout.view_feedback_confirmation});
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FeedbackBinding2 mboundView1;
    @NonNull
    private final ViewFeedbackConfirmationBinding mboundView2;
    // variables
    @Bindable
    @Nullable
    protected FeedbackViewModel mViewModel;

    public FeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, but setViewModel does not call updateRegistration, so
        // changes inside the view model do not mark this binding dirty, and onFieldChange returns
        // false.
        super(bindingComponent, root, 1);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FeedbackBinding2) bindings[1];
        // Makes this binding the include's container, so the include's rebind requests are handled
        // through this binding's pass.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ViewFeedbackConfirmationBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces the initial all-ones value with only the
                // invalidate bit 0x2, which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        // The includes are invalidated as well, so both of them rebind fully in the next pass.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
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
        this.mViewModel = ViewModel;
        synchronized(this) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

        // Mask 0x3 covers both flags: a new view model (0x1) or a full invalidate (0x2) pushes the
        // model, possibly null, to both includes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setViewModel(viewModel);
            this.mboundView2.setViewModel(viewModel);
        }
        // Runs the includes' pending bindings now, after they have received the model, so all
        // three views update in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
