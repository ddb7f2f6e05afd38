/*
 * Binds a vehicle list screen: the RecyclerView gets its adapter and layout manager from a
 * VehicleListViewModel, and the floating action button gets its visibility and background color
 * from the same model. Setting the model registers it as observed field 1, and each of its
 * property changes sets one dirty bit. executeBindings reads and applies only the properties whose
 * bits are set, or all of them when the model-replaced or full-rebind bit is set. The
 * ToolbarViewModel is only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.RecyclerViewBindings;
import app.manual2.ListAdapterData;
import app.ui.screens.ToolbarViewModel;
import app.vehiclelist.FabBindingAdapters;
import app.vehiclelist.VehicleListViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mini.driversguide.usa.R;

public class RecyclerScreenBinding extends FabGuidelineBinding {

    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;

    static {
        INCLUDED_LAYOUTS = null;
    }

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The guideline and the empty-state container are found by these ids and fill slots 3 and
        // 4; the root, the recycler view and the button fill slots 0 to 2 without these ids.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.right_outer_guideline, 3);
        VIEW_IDS.put(R.id.empty_state_container, 4);
    }
    // views

    private final ConstraintLayout constraintLayout;
    private final RecyclerView recyclerView;
    // variables

    private long dirtyFlags = -1L;

    public RecyclerScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private RecyclerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 for the ToolbarViewModel and 1 for the VehicleListViewModel, as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[4]
            , (FloatingActionButton) bindings[2]
            , (Guideline) bindings[3]
            );
        this.garageAddManual.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is the full-rebind bit; every mask in executeBindings includes it, so each
                // property is applied on the first pass.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 140 maps to the toolbar model and 161 to the list model; any other id
        // returns false.
        if (140 == variableId) {
            setScreenViewModel((ToolbarViewModel) variable);
        }
        else if (161 == variableId) {
            setRecyclerViewModel((VehicleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScreenViewModel(@Nullable ToolbarViewModel ScreenViewModel) {
        this.screenViewModel = ScreenViewModel;
    }

    @Override
    public void setRecyclerViewModel(@Nullable VehicleListViewModel RecyclerViewModel) {
        // Registration replaces any previous observation in slot 1, so change callbacks come only
        // from the current model.
        updateRegistration(1, RecyclerViewModel);
        this.recyclerViewModel = RecyclerViewModel;
        synchronized (this) {
            // 0x2 means the model object itself changed, so all four properties are re-read.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onScreenViewModelChanged((ToolbarViewModel) object, fieldId);
            case 1 :
                return onRecyclerViewModelChanged((VehicleListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onScreenViewModelChanged(ToolbarViewModel ScreenViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecyclerViewModelChanged(VehicleListViewModel RecyclerViewModel, int fieldId) {
        // Property ids map to bits: 0 (all properties) to 0x2, 146 to 0x4 for the adapter, 85 to
        // 0x8 for the layout manager, 4 to 0x10 for visibility and 3 to 0x20 for the button color.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive mid-pass set
            // bits for the next pass.
            this.dirtyFlags = 0;
        }
        int recyclerViewModelSelectionVisibility = 0;
        ListAdapterData recyclerViewModelVehicleAdapter = null;
        int recyclerViewModelButtonColor = 0;
        RecyclerView.LayoutManager recyclerViewModelLayoutManager = null;
        // When the model is null, the defaults of 0 and null are what get applied to the views.
        app.vehiclelist.VehicleListViewModel recyclerViewModel = this.recyclerViewModel;

        // 0x7e covers bits 0x2 to 0x40 but not 0x1, so a toolbar model change on its own reads
        // nothing.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x52 = 0x40 | 0x10 | 0x2; for example, a change to property 4 sets 0x10, so this
            // block reads the visibility while the adapter block, masked 0x46, is skipped.
            if ((dirtyFlags & 0x52L) != 0) {
                if (recyclerViewModel != null) {
                    // read recyclerViewModel.selectionVisibility
                    recyclerViewModelSelectionVisibility = recyclerViewModel.getSelectionVisibility();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {
                if (recyclerViewModel != null) {
                    // read recyclerViewModel.vehicleAdapter
                    recyclerViewModelVehicleAdapter = recyclerViewModel.getVehicleAdapter();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (recyclerViewModel != null) {
                    // read recyclerViewModel.layoutManager
                    recyclerViewModelLayoutManager = recyclerViewModel.getLayoutManager();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (recyclerViewModel != null) {
                    // read recyclerViewModel.buttonColor
                    recyclerViewModelButtonColor = recyclerViewModel.getButtonColor();
                }
            }
        }
        // Each view update reuses the mask of its read block, so only the values just read are
        // applied.
        if ((dirtyFlags & 0x52L) != 0) {

            this.garageAddManual.setVisibility(recyclerViewModelSelectionVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            FabBindingAdapters.bindBackgroundColor(this.garageAddManual, recyclerViewModelButtonColor);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            RecyclerViewBindings.bindAdapter(this.recyclerView, recyclerViewModelVehicleAdapter);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            RecyclerViewBindings.bindLayoutManager(this.recyclerView, recyclerViewModelLayoutManager);
        }
    }
}
