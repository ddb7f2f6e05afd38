/*
 * Binding for a layout whose only view is the FrameLayout passed up as splashRoot, and it binds no
 * expressions. setVariable accepts the item model under id 94, and setItem only stores it.
 * executeBindings merely clears the dirty flags, so hasPendingBindings turns false after one pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PlaceholderBinding extends FrameItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, clearing the flags is all a pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlaceholderBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds));
    }
    private PlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.splashRoot.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2 and schedules a pass, which clears it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 94 is the only variable taken; other ids return false, and a non-ButtonBarViewModel
        // passed for 94 throws ClassCastException.
        if (94 == variableId) {
            setItem((buttonbar.ButtonBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((buttonbar.ButtonBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(buttonbar.ButtonBarViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable buttonbar.ButtonBarViewModel Item) {
        // No registration, dirty bit or rebind request follows, since executeBindings reads
        // nothing from the item; getItem returns what is stored here.
        this.mItem = Item;
    }
}
