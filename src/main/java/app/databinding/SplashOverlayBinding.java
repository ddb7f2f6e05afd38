/*
 * Exposes the title, subtitle, logo, overlay image and guideline of the splash overlay layout as
 * fields set once in the constructor. The static inflate methods build that layout through the
 * data binding library. The library creates the concrete binding and passes these views in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

abstract public class SplashOverlayBinding extends ViewDataBinding {

    public final TextView titleText;
    public final Guideline guideline;
    public final ImageView logoImage;
    public final ImageView overlayImage;
    public final TextView subtitleText;

    /**
     * @param bindingComponent The DataBindingComponent which will bind adapters.
     * @param root The root view, on which to find the binder.
     * @param localFieldCount The number of binder fields.
     */
    protected SplashOverlayBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, Guideline guideline, ImageView logoImage, ImageView overlayImage, TextView subtitleText) {
        // localFieldCount tells the base class how many observable fields it must track.
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.guideline = guideline;
        this.logoImage = logoImage;
        this.overlayImage = overlayImage;
        this.subtitleText = subtitleText;

    }

    // inflate

    @NonNull
    @Deprecated
    public static SplashOverlayBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Delegates to ViewDataBinding.inflateInternal with the fixed splash overlay layout; the
        // component is passed through unchanged and may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_splash_overlay, root, attachToRoot, component);
    }

    @NonNull
    public static SplashOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent registered with DataBindingUtil, so callers
        // need not pass one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
