/*
 * Fills the new owner's manual screen: a FrameLayout that includes the VIN dialog layout and
 * passes its ManualDownloadViewModel down to the included binding. The include is registered as a
 * contained binding, so invalidation, pending-binding checks, the lifecycle owner and each bind
 * pass are forwarded to it. This binding itself only watches whether the model object is replaced.
 * A rebind hands the current model to the child and then runs the child's own pending bindings in
 * the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.manual.ManualDownloadViewModel;

import com.mini.driversguide.usa.R;

/**
 * Binds R.layout.fragment_new_owners_manual: a FrameLayout root that includes
 * view_new_owners_manual and hands the view model down to it.
 */
public class NewOwnersManualBinding extends StateHeaderBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Two slots: 0 the root, 1 the included VIN dialog.
        sIncludes = new IncludedLayouts(2);
        // Root slot 0 holds one include, tagged view_new_owners_manual. It sits at binding index 1
        // and is inflated from R.layout.view_new_owners_manual.
        sIncludes.setIncludes(0,
            new String[] {"view_new_owners_manual"},
            new int[] {1},
            new int[] {R.layout.view_new_owners_manual});
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public NewOwnersManualBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NewOwnersManualBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (VinDialogBindingBase) bindings[1]
            );
        // Marking the include as contained routes its rebind requests through this binding, which
        // then runs them through executeBindingsOn.
        setContainedBinding(this.viewNewOwnersManual);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches the dialog's own bindings and
        // not only its model.
        viewNewOwnersManual.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending here, because it only runs when this binding
        // executes.
        if (viewNewOwnersManual.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 161 is the id for viewModel. Other ids return false.
        if (161 == variableId) {
            setViewModel((ManualDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ManualDownloadViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner as this binding.
        viewNewOwnersManual.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field id 0 marks the model dirty. Any other field id returns false and
                // changes nothing here.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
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
        ManualDownloadViewModel viewModel = mViewModel;

        // Mask 0x3 covers a new model (0x1) and the full-invalidate bit (0x2), so the first pass
        // also hands the model down, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.viewNewOwnersManual.setViewModel(viewModel);
        }
        // This runs on every pass, even when no bit here is set, so the child's own pending
        // changes are still applied.
        executeBindingsOn(viewNewOwnersManual);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
