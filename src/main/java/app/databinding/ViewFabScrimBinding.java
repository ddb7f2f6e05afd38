package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.screens.SearchBarViewModel;
import callback.ClickListener;

/**
 * Binds R.layout.view_fab_scrim: the scrim (slot 1) shows while the search menu is open, and a tap
 * on it closes the search. The root only holds it: a layout that includes it may show the root.
 */
public class ViewFabScrimBinding extends FabScrimBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mboundView0;
    @NonNull
    private final View mboundView1;
    // listeners
    private final View.OnClickListener mCallback1;

    public ViewFabScrimBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFabScrimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: 0 is the view model.
        super(bindingComponent, root, 1);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
            setViewModel((SearchBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchBarViewModel ViewModel) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SearchBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SearchBarViewModel ViewModel, int fieldId) {
        // 115 is scrimVisibility, which setSearchOpen notifies.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        SearchBarViewModel viewModel = mViewModel;
        boolean viewModelSearchOpen = false;
        int viewModelSearchOpenViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelSearchOpen = viewModel.isSearchOpen();
            }
            // A closed search, or no view model, hides the scrim.
            viewModelSearchOpenViewVISIBLEViewGONE = viewModelSearchOpen ? View.VISIBLE : View.GONE;
        }
        // The listener never changes, so it is attached only on a full pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(viewModelSearchOpenViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        SearchBarViewModel viewModel = mViewModel;
        // A tap with no view model does nothing.
        if (viewModel != null) {
            viewModel.closeSearch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.scrimVisibility
        flag 2 (0x4L): null
    flag mapping end*/
}
