/*
 * Binds a subentry list model and a search-bar model to a layout made of a recycler view and two
 * included layouts, a fab scrim and a search fab. The item supplies the recycler's adapter and
 * span count, and the search-bar model is passed down to both included bindings. Setters and
 * onFieldChange set bits in mDirtyFlags; executeBindings pushes only what those bits cover and
 * then runs the included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * forward to the two children, so the whole layout acts as one binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.mini.driversguide.usa.R;

import app.ui.screens.SearchBarViewModel;
import app.subentries.SubentryListViewModel;
import app.brand.RecyclerViewBindings;

public class HotspotListBinding extends ViewModelBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // The array covers the 4 bound slots. setIncludes on the root (slot 0) puts the two
        // included layouts in slots 2 and 3, and their layout resources determine which binding
        // class mapBindings creates for each.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {2, 3},
            new int[] {R.layout.view_fab_scrim, R.layout.view_search_fab});
        VIEWS_WITH_IDS = null;
    }
    /**
     * Bits: 0x1 item replaced, 0x2 search-bar model replaced, 0x4 adapter, 0x8 span count, 0x10
     * full refresh; -1 keeps every bit set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RecyclerView hotspotList;
    @NonNull
    private final FabScrimBinding fabScrimBinding;
    @NonNull
    private final ControlsBinding searchFabBinding;

    public HotspotListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private HotspotListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the item and slot 1 the search-bar model.
        super(bindingComponent, root, 2);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fabScrimBinding = (FabScrimBinding) bindings[2];
        // Marks the included binding as contained by this one, so its rebinds are driven from this
        // binding's executeBindings.
        setContainedBinding(this.fabScrimBinding);
        this.searchFabBinding = (ControlsBinding) bindings[3];
        setContainedBinding(this.searchFabBinding);
        this.hotspotList = (RecyclerView) bindings[1];
        this.hotspotList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so a full refresh also rebinds the scrim and the
        // search fab.
        fabScrimBinding.invalidateAll();
        searchFabBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending for the whole layout.
        if (fabScrimBinding.hasPendingBindings()) {
            return true;
        }
        if (searchFabBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 161 selects the item and 51 the search-bar model; any other id returns false.
            if (161 == variableId) {
                setItem((SubentryListViewModel) variable);
            }
            else if (51 == variableId) {
                setViewModel((SearchBarViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SubentryListViewModel Item) {
        // Bit 0x1 is in both the adapter mask and the span-count mask, so replacing the item
        // rereads both.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SearchBarViewModel ViewModel) {
        // Bit 0x2 appears only in the mask that hands the model to the included bindings, so
        // replacing it leaves the recycler untouched.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included bindings use the same lifecycle owner as this one.
        fabScrimBinding.setLifecycleOwner(lifecycleOwner);
        searchFabBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((SubentryListViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((SearchBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(SubentryListViewModel Item, int fieldId) {
        // Field 125 marks the adapter dirty and 123 the span count; fieldId 0 means the whole item
        // changed. Example: a span-count change sets 0x8, so only the 0x19 mask matches and
        // bindSpanCount runs while the adapter is left as is.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 125: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 123: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(SearchBarViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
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
        RecyclerView.Adapter itemAdapter = null;
        int itemSpanCount = 0;
        SubentryListViewModel item = mItem;
        SearchBarViewModel viewModel = mViewModel;
        // 0x1d is every item-related bit plus the full refresh. With a null item the adapter stays
        // null and the span count stays 0, and those defaults are still bound below.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (item != null) {
                    // read item != null ? item.adapter : null
                    itemAdapter = item.getSubentryAdapter();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (item != null) {
                    // read item != null ? item.spanCount : 0
                    itemSpanCount = item.getSpanCount();
                }
            }
        }
        // 0x12 covers a replaced search-bar model or a full refresh; the same model goes to both
        // included bindings.
        if ((dirtyFlags & 0x12L) != 0) {
            this.fabScrimBinding.setViewModel(viewModel);
            this.searchFabBinding.setPlayerModel(viewModel);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            RecyclerViewBindings.bindAdapter(this.hotspotList, itemAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            RecyclerViewBindings.bindSpanCount(this.hotspotList, itemSpanCount);
        }
        // The children bind last, after this pass has handed them their new model, so they never
        // run with an outdated one.
        executeBindingsOn(fabScrimBinding);
        executeBindingsOn(searchFabBinding);
    }
}
