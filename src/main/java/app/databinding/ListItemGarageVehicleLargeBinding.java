package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the tablet variant of R.layout.list_item_garage_vehicle (tag
 * layout-sw600dp/list_item_garage_vehicle_0). The tablet row carries the same slots as the phone
 * row, so it binds the same way.
 */
public class ListItemGarageVehicleLargeBinding extends PrivacyPolicyViewBinding {

    public ListItemGarageVehicleLargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
