/*
 * Binds the imprint screen's list to an ImprintViewModel passed in as the item state. setItemState
 * registers the model in observed slot 0, so its property notifications come back through
 * onFieldChange and onChangeItemState, which map each property id to a dirty bit. executeBindings
 * takes and clears those bits under the lock. It reads the adapter and the layout manager only
 * when their bits or a wider change call for it, and hands both to RecyclerViewBindings on the
 * list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.RecyclerViewBindings;
import app.imprint.ui.ImprintViewModel;

/**
 * Binds R.layout.fragment_imprint (root FrameLayout, list tagged binding_1): the imprint entries
 * get the item state's adapter and layout manager.
 */
public class ImprintBinding extends SingleItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;

    public ImprintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-element array from the tagged views: index 0 is the root frame
        // and index 1 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImprintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone marks a full rebind; it is part of both the 0xb and 0xd masks, so
                // the adapter and the layout manager are both set.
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
        // 81 is the id for itemState. Other ids return false.
        if (81 == variableId) {
            setItemState((ImprintViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemState(@Nullable ImprintViewModel ItemState) {
        // Moves the observation in slot 0 to the new model, so the previous model stops notifying
        // this binding; a null model just clears the slot.
        updateRegistration(0, ItemState);
        this.itemState = ItemState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemState((ImprintViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed and sets 0x1; id 2 is the adapter (0x2) and id 85
     * the layout manager (0x4), per the flag mapping. Any other id returns false and leaves the
     * flags untouched.
     */
    private boolean onChangeItemState(ImprintViewModel ItemState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        ImprintViewModel itemState = this.itemState;
        RecyclerView.Adapter itemStateAdapter = null;
        RecyclerView.LayoutManager itemStateLayoutManager = null;

        // With a null item state neither getter runs, so both values stay null and are still
        // handed to the list.
        if ((dirtyFlags & 0xfL) != 0 && itemState != null) {
            // 0xb is 0x8|0x2|0x1. Example: field id 85 sets only 0x4; 0x4 & 0xb is 0, so the
            // adapter is neither read nor rebound, while 0x4 & 0xd is nonzero and only the layout
            // manager is rebound.
            if ((dirtyFlags & 0xbL) != 0) {
                itemStateAdapter = itemState.getAdapter();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                itemStateLayoutManager = itemState.getLayoutManager();
            }
        }
        // The layout manager goes first, so the adapter is laid out by it.
        if ((dirtyFlags & 0xdL) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.mboundView1, itemStateLayoutManager);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.bindAdapter(this.mboundView1, itemStateAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemState
        flag 1 (0x2L): itemState.adapter
        flag 2 (0x4L): itemState.layoutManager
        flag 3 (0x8L): null
    flag mapping end*/
}
