package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the tablet variant of R.layout.view_splash_overlay (tag
 * layout-sw600dp/view_splash_overlay_0), which carries the same slots as the phone overlay.
 */
public class ViewSplashOverlayLargeBinding extends ViewSplashOverlayBinding {

    public ViewSplashOverlayLargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
