/*
 * Paints a toolbar and its two text views from a ToolbarViewModel that is observed in slot 0. Each
 * property notification from the item sets one bit in mDirtyFlags, and executeBindings reads only
 * the getters whose mask overlaps the snapshot, then hands the values to the stock binding
 * adapters and the font adapter. Replacing the item through setItem, or the full-pass bit 0x100,
 * re-reads everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.brand.FontBindingAdapters;
import app.ui.screens.ToolbarViewModel;

/**
 * Binds R.layout.view_toolbar: the toolbar takes the item's accent colour, the first text view its
 * title with colour, size and font, the second its subtitle, which is hidden when blank.
 */
public class ViewToolbarBinding extends ToolbarBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views by binding tag: 0 is the toolbar, passed to the superclass, and 1 and 2 are
        // the title and subtitle text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: 0 is the item.
        super(bindingComponent, root, 1
            , (Toolbar) bindings[0]
            );
        // Tags are cleared after mapBindings has used them to find the views, and before
        // setRootTag marks the root for later lookup of this binding.
        this.toolbar.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every view mask below, so the first pass writes all seven values
                // even while mItem is still null.
                mDirtyFlags = 0x100L;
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
        // 140 is the id for item. Other ids return false.
        if (140 == variableId) {
            setItem((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ToolbarViewModel Item) {
        // Re-registering slot 0 first stops a replaced item's notifications from setting bits
        // here, then bit 0x1 forces every value to be re-read.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ToolbarViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 stands for all properties and maps to 0x1, which every mask in executeBindings
     * includes; ids not listed return false and change nothing.
     */
    private boolean onChangeItem(ToolbarViewModel Item, int fieldId) {
        // Each property id sets its own bit. setSubtitle notifies 127, 128, 137 and 138 together.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 137) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 127) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a notification during the pass sets a fresh bit and
        // another rebind instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel item = mItem;
        // With a null item these defaults reach the views.
        int itemAccentColor = 0;
        int itemTextColor = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemTitleFont = null;
        float itemTitleSize = 0f;
        java.lang.String itemSubtitle = null;
        int itemSubtitleVisibility = 0;

        // Every mask below includes 0x1 (item replaced) and 0x100 (invalidate all).
        if ((dirtyFlags & 0x1ffL) != 0 && item != null) {
            // For example, notification 9 leaves dirtyFlags at 0x2: 0x2 & 0x103 is 0x2 while 0x2 &
            // 0x105 through 0x2 & 0x181 are all 0, so only getAccentColor is called and only the
            // toolbar background is redrawn.
            if ((dirtyFlags & 0x103L) != 0) {
                itemAccentColor = item.getAccentColor();
            }
            if ((dirtyFlags & 0x105L) != 0) {
                itemTextColor = item.getTextColor();
            }
            if ((dirtyFlags & 0x109L) != 0) {
                itemTitle = item.getTitle();
            }
            if ((dirtyFlags & 0x111L) != 0) {
                itemTitleFont = item.getTitleFont();
            }
            if ((dirtyFlags & 0x121L) != 0) {
                itemTitleSize = item.getTitleSize();
            }
            if ((dirtyFlags & 0x141L) != 0) {
                itemSubtitle = item.getSubtitle();
            }
            if ((dirtyFlags & 0x181L) != 0) {
                itemSubtitleVisibility = item.getSubtitleVisibility();
            }
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // Converters.convertColorToDrawable wraps the colour in a ColorDrawable, so a null
            // item's 0 gives a transparent background.
            ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(itemAccentColor));
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // The one text colour goes to both title and subtitle, so they always change together.
            this.mboundView1.setTextColor(itemTextColor);
            this.mboundView2.setTextColor(itemTextColor);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // The title font string is passed as is to FontBindingAdapters, null when there is no
            // item.
            FontBindingAdapters.setFont(this.mboundView1, itemTitleFont);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // TextViewBindingAdapter.setTextSize takes the float as a size in pixels; a null item
            // passes 0f.
            TextViewBindingAdapter.setTextSize(this.mboundView1, itemTitleSize);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // The subtitle text and its visibility have separate bits, so one can change without
            // the other being rewritten.
            TextViewBindingAdapter.setText(this.mboundView2, itemSubtitle);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // With a null item the visibility stays 0, which is View.VISIBLE.
            this.mboundView2.setVisibility(itemSubtitleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.accentColor
        flag 2 (0x4L): item.textColor
        flag 3 (0x8L): item.title
        flag 4 (0x10L): item.titleFontPath
        flag 5 (0x20L): item.titleTextSize
        flag 6 (0x40L): item.subtitle
        flag 7 (0x80L): item.subtitleVisibility
        flag 8 (0x100L): null
    flag mapping end*/
}
