/*
 * Binds a container layout whose root LinearLayout holds an included toolbar layout and a content
 * frame found by id, and forwards one ToolbarViewModel to the include. setItem registers the model
 * in observer slot 1, marks bit 0x2 and requests a rebind. executeBindings passes the model on
 * when bit 0x2 or the invalidate-all bit 0x4 is set, then flushes the include on every pass.
 * Invalidation, pending-binding checks and the lifecycle owner are all forwarded to the include.
 */
package app.databinding;

import android.view.View;

import com.mini.driversguide.usa.R;

public class ToolbarContainerBinding extends app.databinding.ContentFrameBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the toolbar include at 1 and fragment_base_toolbar_content,
        // found by id, at 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {1},
            new int[] {R.layout.view_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_base_toolbar_content, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ToolbarContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slot 0 to the toolbar include and slot 1 to the
        // item model, matching the two cases of onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (app.databinding.ToolbarBinding2) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit is set, and it alone satisfies the 0x6 test in
                // executeBindings; the include is invalidated separately.
                mDirtyFlags = 0x4L;
        }
        this.toolbarContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts here because this binding flushes it.
        if (this.toolbarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 140 is accepted, and its value must be a ToolbarViewModel or the cast
        // throws.
        if (140 == variableId) {
            setItem((app.ui.screens.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(app.ui.screens.ToolbarViewModel Item) {
        // Moves the change listener in slot 1 to the new item; a null item just unregisters the
        // old one.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((app.databinding.ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeItem((app.ui.screens.ToolbarViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported under property id 0 from the include records bit 0x1 and returns true so a
     * rebind is scheduled.
     */
    private boolean onChangeToolbarBinding(app.databinding.ToolbarBinding2 ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property id 0 from the item marks bit 0x2, which re-sends the item to the include; other ids
     * are ignored.
     */
    private boolean onChangeItem(app.ui.screens.ToolbarViewModel Item, int fieldId) {
        if (fieldId == 0) {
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
        app.ui.screens.ToolbarViewModel item = mItem;

        // 0x6 = 0x2 (item set or changed) | 0x4 (invalidate all). After construction dirtyFlags is
        // 0x4, so the current item, possibly null, is handed to the include.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbarContainer.setItem((item));
        }
        // Runs whether or not the item was re-sent, so the include's own pending changes are
        // applied in this pass.
        executeBindingsOn(this.toolbarContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBinding
        flag 1 (0x2L): item
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
