/*
 * Holds the HotspotEvents for one hotspot list row; the concrete row binding implements setEvents,
 * stores the value in mEvents, which getEvents returns, and rebinds the row from it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.HotspotEvents;

/**
 * Base for one row of the hotspot list, bound to the row's HotspotEvents.
 */
public abstract class HotspotRowBinding extends ViewDataBinding {
    @Bindable
    protected HotspotEvents mEvents;

    protected HotspotRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setEvents(@Nullable HotspotEvents events);

    @Nullable
    public HotspotEvents getEvents() {
        return mEvents;
    }
}
