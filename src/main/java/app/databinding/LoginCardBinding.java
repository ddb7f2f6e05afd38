/*
 * Binds a card layout, holding a text view and a RecyclerView inside a CardView, to a
 * VehicleSelectionViewModel. setViewModel registers the model in slot 0 and sets one bit.
 * executeBindings then reads the title, adapter and layout manager together and applies them.
 * Property-level notifications are ignored, so only a new model, a whole-object notification or
 * invalidateAll refreshes the card.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mini.driversguide.usa.R;

public class LoginCardBinding extends CardListBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The card, instruction text, button wrapper and continue button have no binding
        // expressions and are found by id in slots 3 to 6. Slots 1 and 2 hold the bound text view
        // and the RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_card, 3);
        sViewsWithIds.put(R.id.selection_instructions, 4);
        sViewsWithIds.put(R.id.continue_button_wrapper, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LoginCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order the base constructor expects, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass applies the model's values, or
                // nulls if no model is set yet.
                mDirtyFlags = 0x2L;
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
        if (161 == variableId) {
            setViewModel((vehicleselection.VehicleSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vehicleselection.VehicleSelectionViewModel viewModel) {
        // Moves the slot 0 listener to the new model so its notifications reach onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((vehicleselection.VehicleSelectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(vehicleselection.VehicleSelectionViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the model dirty. Per-property
        // notifications return false and trigger no rebind, since all three values hang off the
        // single bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        androidx.recyclerview.widget.LinearLayoutManager viewModelLayoutManager = null;
        vehicleselection.VehicleSelectionViewModel viewModel = this.mViewModel;
        vehicleselection.VehicleSelectionAdapter viewModelAdapter = null;

        // One bit covers all three reads, so any change re-reads the adapter, layout manager and
        // title together. With no model all three stay null, and the nulls are applied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.layoutManager
                    viewModelLayoutManager = viewModel.getLayoutManager();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelTitle);
            // The adapter is set directly on the RecyclerView, and the layout manager goes through
            // bindLayoutManager afterwards.
            this.recyclerView.setAdapter(viewModelAdapter);
            app.brand.RecyclerViewBindings.bindLayoutManager(this.recyclerView, viewModelLayoutManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
