/*
 * Keeps a vehicle selection row in step with a VehicleItemViewModel whose VIN, model name and
 * picture each sit in an ObservableField. Setting the model marks bit 0x1, and a change to one of
 * the three fields marks that field's own bit. executeBindings then refetches only the fields
 * whose own bit or the model bit is set, re-registers each one in its observed slot, and writes
 * the text or hands the picture request to PicassoBindings. The check box is mapped but gets no
 * value here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.squareup.picasso.RequestCreator;

import app.brand.PicassoBindings;
import vehicleselection.VehicleItemViewModel;

/**
 * Binds R.layout.list_item_vehicle_selection (root tagged; check box binding_1, vehicle picture
 * binding_2, model name binding_3, VIN binding_4): the row shows the picture, model name and VIN
 * of the view model's manual.
 */
public class ListItemVehicleSelectionBinding2 extends ListItemVehicleSelectionBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ListItemVehicleSelectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped, at indexes 0 to 4, matching the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemVehicleSelectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: 0 the view model, 1 its VIN, 2 its model name, 3 its picture.
        super(bindingComponent, root, 4
            , (CheckBox) bindings[1]
            );
        this.checkBox.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in all three masks (0x13, 0x15 and 0x19), so the first pass after
                // construction reads and writes every field.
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
        // 161 is the id for viewModel. Other ids return false.
        if (161 == variableId) {
            setViewModel((VehicleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VehicleItemViewModel ViewModel) {
        // Only slot 0 is re-pointed here. Slots 1 to 3 follow in executeBindings, once bit 0x1
        // makes it refetch the new model's fields.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n; only whole-object changes (field id 0) count.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == 0) {
            synchronized(this) {
                    // Example: a new model name arrives in slot 2 and sets 1L << 2 = 0x4, and only
                    // the mask 0x15 includes that bit.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot of the flags and clearing them under the lock keeps any change
            // that arrives during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VehicleItemViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelVinField = null;
        ObservableField<java.lang.String> viewModelModelNameField = null;
        ObservableField<RequestCreator> viewModelImageField = null;
        java.lang.String viewModelVinFieldGet = null;
        java.lang.String viewModelModelNameFieldGet = null;
        RequestCreator viewModelImageFieldGet = null;

        // Each field is read, and re-registered in its slot, when it or the model changed.
        if ((dirtyFlags & 0x13L) != 0) {
            // A missing model leaves the field null. Registering null then drops the listener in
            // slot 1, and the VIN text is set to null.
            if (viewModel != null) {
                viewModelVinField = viewModel.getVinField();
            }
            // Re-registering on each refetch moves the listener from an old field object to the
            // current one, so after a model swap the new model's VIN field is the one watched.
            updateRegistration(1, viewModelVinField);
            if (viewModelVinField != null) {
                viewModelVinFieldGet = viewModelVinField.get();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            if (viewModel != null) {
                viewModelModelNameField = viewModel.getModelNameField();
            }
            updateRegistration(2, viewModelModelNameField);
            if (viewModelModelNameField != null) {
                viewModelModelNameFieldGet = viewModelModelNameField.get();
            }
        }
        // Example: if only the picture changed, dirtyFlags is 0x8. Then 0x8 & 0x13 = 0 and 0x8 &
        // 0x15 = 0, but 0x8 & 0x19 = 8, so only the image field is refetched and rebound.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                viewModelImageField = viewModel.getImageField();
            }
            updateRegistration(3, viewModelImageField);
            if (viewModelImageField != null) {
                viewModelImageFieldGet = viewModelImageField.get();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelVinFieldGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelModelNameFieldGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null request, from a missing model or an empty field, is still passed on whenever
            // the mask matches.
            PicassoBindings.bindPicassoSrc(this.mboundView2, viewModelImageFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.vinField
        flag 2 (0x4L): viewModel.modelNameField
        flag 3 (0x8L): viewModel.imageField
        flag 4 (0x10L): null
    flag mapping end*/
}
