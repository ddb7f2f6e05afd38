package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.manual2.ObservableState;
import callback.ClickListener;

/**
 * Binds R.layout.view_manual_update_status, a merge layout with two roots (cancel icon tagged
 * layout/view_manual_update_status_0, progress bar tagged layout/view_manual_update_status_1): the
 * bar shows the update's progress, and a tap on the icon asks to cancel the update.
 */
public class ViewManualUpdateStatusBinding extends ImageProgressBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private final View.OnClickListener mCallback1;

    public ViewManualUpdateStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ViewManualUpdateStatusBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the root. One observed slot: 0 is the state.
        super(bindingComponent, roots[0], 1
            , (ImageView) bindings[0]
            , (ProgressBar) bindings[1]
            );
        this.icon.setTag(null);
        this.progress.setTag(null);
        setRootTag(roots);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            setViewModel((ObservableState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ObservableState ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 108 is the state's progress.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 108)) {
            synchronized(this) {
                    mDirtyFlags |= (fieldId == 0 ? 0x1L : 0x2L);
            }
            return true;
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
        ObservableState viewModel = mViewModel;
        int viewModelProgress = 0;

        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            viewModelProgress = viewModel.getProgress();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.icon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progress.setProgress(viewModelProgress);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        ObservableState viewModel = mViewModel;
        // A tap with no state does nothing.
        if (viewModel != null) {
            viewModel.requestCancel();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): null
    flag mapping end*/
}
