/*
 * Keeps a loading dialog's three views in step with a LoadingViewModel whose state lives in three
 * ObservableInt fields. setViewModel or an ObservableInt change sets a bit in mDirtyFlags and asks
 * for a rebind; executeBindings later takes and clears those bits, re-reads only the affected
 * values and writes them to the views. The ObservableInts are registered into observed slots
 * during executeBindings rather than in the setter, so a rebind must run after each model change
 * for later changes to be seen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.LoadingViewModel;

/**
 * Binds R.layout.view_loading_dialog: the progress bar shows while loading, the check mark once
 * done, and the text view shows the model's current message resource.
 */
public class ViewLoadingDialogBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Bindable
    @Nullable
    protected LoadingViewModel mViewModel;

    public ViewLoadingDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of four views indexed by their binding
        // tag number, which the private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewLoadingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 loadingMessage, 1 loadingVisibility, 2 completeVisibility.
        super(bindingComponent, root, 3);
        // Clearing each tag removes the lookup marker mapBindings used, so the view carries no
        // leftover tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes all three views even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; every view mask in executeBindings includes it, so
                // all views are rewritten on the next pass.
                mDirtyFlags = 0x10L;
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
            setViewModel((LoadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model object itself is not observed; only its three ObservableInts are, and they are
     * picked up in executeBindings, so swapping models works through bit 0x8 and the rebind it
     * requests.
     */
    public void setViewModel(@Nullable LoadingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Nullable
    public LoadingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observable int sets its own bit when it changes.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable(0x1L, fieldId);
            case 1 :
                return onChangeObservable(0x2L, fieldId);
            case 2 :
                return onChangeObservable(0x4L, fieldId);
        }
        return false;
    }
    /**
     * ObservableInt reports a change with field id 0, so any other id is ignored and returns
     * false, leaving no bit set.
     */
    private boolean onChangeObservable(long flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets a new bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadingViewModel viewModel = mViewModel;
        ObservableInt viewModelLoadingMessage = null;
        ObservableInt viewModelLoadingVisibility = null;
        ObservableInt viewModelCompleteVisibility = null;
        int viewModelLoadingMessageGet = 0;
        int viewModelLoadingVisibilityGet = 0;
        int viewModelCompleteVisibilityGet = 0;

        // For example, a change to loadingVisibility alone leaves dirtyFlags at 0x2: 0x2 & 0x19 is
        // 0 and 0x2 & 0x1c is 0, so only the 0x1a branch runs, re-registering slot 1 and updating
        // the progress bar.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelLoadingMessage = viewModel.getLoadingMessage();
                }
                // Runs with null too, so slot 0 follows the current model and drops the old one.
                updateRegistration(0, viewModelLoadingMessage);
                if (viewModelLoadingMessage != null) {
                    viewModelLoadingMessageGet = viewModelLoadingMessage.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                }
                updateRegistration(1, viewModelLoadingVisibility);
                if (viewModelLoadingVisibility != null) {
                    viewModelLoadingVisibilityGet = viewModelLoadingVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelCompleteVisibility = viewModel.getCompleteVisibility();
                }
                updateRegistration(2, viewModelCompleteVisibility);
                if (viewModelCompleteVisibility != null) {
                    viewModelCompleteVisibilityGet = viewModelCompleteVisibility.get();
                }
            }
        }
        // A message id of 0 (no model yet) leaves the text empty.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModelLoadingMessageGet != 0) {
                this.mboundView3.setText(viewModelLoadingMessageGet);
            }
            else {
                this.mboundView3.setText(null);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // With no model every value stays 0, which is View.VISIBLE, so the progress bar and
            // the check mark both show.
            this.mboundView1.setVisibility(viewModelLoadingVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView2.setVisibility(viewModelCompleteVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingMessage
        flag 1 (0x2L): viewModel.loadingVisibility
        flag 2 (0x4L): viewModel.completeVisibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
