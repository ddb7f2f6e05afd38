package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the tablet variant of R.layout.fragment_home (tag layout-sw600dp/fragment_home_0).
 * The tablet layout carries the same slots as the phone layout, so it binds the same way.
 */
public class HomeLargeBinding extends HomeFragmentBinding {

    public HomeLargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
