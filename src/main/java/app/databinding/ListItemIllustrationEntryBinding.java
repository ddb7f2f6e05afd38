/*
 * Binds one hotspot list row to a HotspotEvents object: the row's background, number text and name
 * text come from its getters, and touches go back to it. setEvents registers the object in slot 0,
 * so its property notifications reach onFieldChange, which maps each id to one dirty bit.
 * executeBindings reads only the properties whose bits are set, together with 0x1 for a new object
 * and 0x10 for a full rebind. Two listeners are installed once. The pressed listener calls
 * selectHotspot with the press state, and the click listener calls openHotspot through onClick;
 * both use whichever events object is current at that moment.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.sysalio.driversguide.ui.home.illustration.HotspotEvents;
import com.sysalio.driversguide.ui.home.illustration.IllustrationItemLinearLayout;

import callback.ClickListener;

/**
 * Binds R.layout.list_item_illustration_entry (root IllustrationItemLinearLayout, number
 * binding_1, name binding_2): the row shows the hotspot's number and name on its highlight
 * background; pressing it selects the hotspot and a tap opens it.
 */
public class ListItemIllustrationEntryBinding extends HotspotRowBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final IllustrationItemLinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;
    // Forwards the row's pressed state to the current events.
    private final IllustrationItemLinearLayout.OnPressedListener mCallback2 = new IllustrationItemLinearLayout.OnPressedListener() {
        @Override
        public void onPressedChanged(boolean pressed) {
            // mEvents is read at each press rather than captured, so the listener keeps working
            // after setEvents swaps or clears the object.
            HotspotEvents events = mEvents;
            if (events != null) {
                events.selectHotspot(pressed);
            }
        }
    };

    public ListItemIllustrationEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: 0 the root layout, 1 the number text, 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemIllustrationEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (IllustrationItemLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Created after the views are mapped; id 1 comes back as sourceId in onClick and is the
        // only click source in this row.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone marks a full rebind; it lies in 0x13, 0x15 and 0x19, so every
                // property is read and the listeners are attached.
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
        // 161 is the id for events. Other ids return false.
        if (161 == variableId) {
            setEvents((HotspotEvents) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvents(@Nullable HotspotEvents Events) {
        updateRegistration(0, Events);
        this.mEvents = Events;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // setSelectedHotspot notifies 8 (background), setPosition 75, setHotspot 100.
        long flag;
        // Example: field id 75 gives 0x4; in executeBindings 0x4 & 0x15 is nonzero, but 0x4 & 0x13
        // and 0x4 & 0x19 are zero, so only the number text is read and set.
        switch (fieldId) {
            case 0: flag = 0x1L; break;
            case 8: flag = 0x2L; break;
            case 75: flag = 0x4L; break;
            case 100: flag = 0x8L; break;
            default: return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HotspotEvents events = mEvents;
        Drawable eventsBackground = null;
        java.lang.String eventsPositionText = null;
        java.lang.String eventsHotspotName = null;

        // When events is null no getter runs, and the background and both texts are set to null on
        // the rebind.
        if ((dirtyFlags & 0x1fL) != 0 && events != null) {
            if ((dirtyFlags & 0x13L) != 0) {
                eventsBackground = events.getBackground();
            }
            if ((dirtyFlags & 0x15L) != 0) {
                eventsPositionText = events.getPositionText();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                eventsHotspotName = events.getHotspotName();
            }
        }
        // Only the full-rebind bit attaches the listeners, so they are set once and not again on
        // each property change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView0.setOnPressedListener(mCallback2);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, eventsBackground);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, eventsPositionText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, eventsHotspotName);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // sourceId is not checked, since mCallback1 is the only ClickListener created here.
        HotspotEvents events = mEvents;
        // A tap with no events does nothing.
        if (events != null) {
            events.openHotspot();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): events
        flag 1 (0x2L): events.background
        flag 2 (0x4L): events.positionText
        flag 3 (0x8L): events.hotspotName
        flag 4 (0x10L): null
    flag mapping end*/
}
