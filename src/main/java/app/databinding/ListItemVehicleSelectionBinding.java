package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vehicleselection.VehicleItemViewModel;

/**
 * Base for one row of the vehicle selection list: the vehicle bound to a VehicleItemViewModel and
 * the check box the holder drives itself.
 */
public abstract class ListItemVehicleSelectionBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @Bindable
    protected VehicleItemViewModel mViewModel;

    protected ListItemVehicleSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    public abstract void setViewModel(@Nullable VehicleItemViewModel viewModel);

    @Nullable
    public VehicleItemViewModel getViewModel() {
        return mViewModel;
    }
}
