/*
 * Base type for a panorama layout binding. It keeps the container view passed to its constructor
 * and a bindable panorama field, which the abstract setter is left to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanorama;

/**
 * Base for the interior panorama layout: the container the panorama view is added to, and the
 * panorama it shows.
 */
public abstract class SmartViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout interiorPanoramaView;
    @Bindable
    protected InteriorPanorama mPanorama;

    protected SmartViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout interiorPanoramaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.interiorPanoramaView = interiorPanoramaView;
    }

    public abstract void setPanorama(@Nullable InteriorPanorama panorama);

    /**
     * Returns whatever is stored in mPanorama, or null when nothing has been stored.
     */
    @Nullable
    public InteriorPanorama getPanorama() {
        return mPanorama;
    }
}
