/*
 * Keeps a table-of-contents row in step with a ManualLinkViewModel. Setting the model, or a change
 * to its icon or title, marks a bit in mDirtyFlags, and executeBindings later reads those bits to
 * write only the icon or title that changed. The root's click listener is installed on the first
 * full bind and calls back into onClick. All flag reads and writes go through the binding's lock,
 * so changes made while a pass is running are kept for the next pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.manuals.viewmodel.ManualLinkViewModel;
import callback.ClickListener;

/**
 * Binds R.layout.list_item_table_of_contents (root LinearLayout; icon binding_1, label binding_2):
 * a home tile with the link's icon and title; a tap opens the link.
 */
public class ListItemTableOfContentsBinding extends ImageTextBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;

    public ListItemTableOfContentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root, 1 the icon and 2 the label. The 1 handed to
        // the superclass is the single observed slot, used by the view model.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemTableOfContentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clearing the tags after mapping removes the binding tags that were used to find these
        // views.
        this.icon.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One listener with source id 1 forwards every tap to onClick. It is made once here and
        // reused for the row's whole life.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask in executeBindings, so the next pass sets the listener,
                // the icon and the title.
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
            setViewModel((ManualLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ManualLinkViewModel ViewModel) {
        // Slot 0 is re-pointed at the new model, so a replaced model no longer marks this row
        // dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeViewModel((ManualLinkViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ManualLinkViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed, and its bit 0x1 redoes both views. Id 66 sets
        // 0x2, which only the icon mask 0xb includes, and id 136 sets 0x4, which only the title
        // mask 0xd includes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 136) {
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
        // Taking a snapshot of the flags and clearing them under the lock means a change that
        // arrives while views are being set stays pending instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManualLinkViewModel viewModel = this.viewModel;
        Drawable viewModelIcon = null;
        java.lang.String viewModelTitle = null;

        // Example: with only 0x4 set, 0x4 & 0xb = 0 and 0x4 & 0xd = 4, so only the title is read
        // and written. With no model, both values stay null and are still written whenever their
        // mask matches.
        if ((dirtyFlags & 0xfL) != 0 && viewModel != null) {
            if ((dirtyFlags & 0xbL) != 0) {
                viewModelIcon = viewModel.getIcon();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                viewModelTitle = viewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full-invalidate bit installs the listener, because the listener never
            // changes after construction.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIcon);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.label, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        ManualLinkViewModel viewModel = this.viewModel;
        // A tap with no view model does nothing.
        if (viewModel != null) {
            viewModel.open();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.icon
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): null
    flag mapping end*/
}
