/*
 * Fills the PDF list screen: a RecyclerView that shows the adapter from a ManualViewModel, plus
 * two included layouts that both receive the SearchBarViewModel. Each model has its own observed
 * slot and dirty bit, so replacing one model rebinds only its own views, while bit 0x8 from
 * invalidateAll rebinds everything. The includes are contained bindings, so invalidation, pending
 * checks, the lifecycle owner and each bind pass are forwarded to them. Their bindings run at the
 * end of this binding's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.RecyclerViewBindings;
import app.manuals.ManualViewModel;
import app.ui.screens.SearchBarViewModel;

import com.mini.driversguide.usa.R;

/**
 * Binds R.layout.fragment_pdf_list (root FrameLayout, list binding_1, and the included
 * view_fab_scrim and view_search_fab): the list shows the view model's PDF adapter, and both
 * includes get the search bar model.
 */
public class PdfListBinding extends FragmentPdfListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Four slots: 0 root, 1 list, 2 and 3 the two includes placed in the root.
        sIncludes = new IncludedLayouts(4);
        // Root slot 0 holds both includes: view_fab_scrim at binding index 2 and view_search_fab
        // at index 3, each inflated from its matching layout.
        sIncludes.setIncludes(0,
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {2, 3},
            new int[] {R.layout.view_fab_scrim,
                R.layout.view_search_fab});
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    @NonNull
    private final FabScrimBinding mboundView2;
    @NonNull
    private final ControlsBinding mboundView3;

    public PdfListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped, at indexes 0 to 3. The RecyclerView at index 1 is found through
        // its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PdfListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 the search bar model, 1 the view model.
        super(bindingComponent, root, 2);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FabScrimBinding) bindings[2];
        // Containment routes each include's rebind requests through this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (ControlsBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks, 0xa and 0x9, so the next pass sets the adapter and
                // both includes' models.
                mDirtyFlags = 0x8L;
        }
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes only run inside this binding's pass, so their pending work counts as
        // pending here.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the id for searchBarViewModel and 161 for viewModel. Other ids return false.
        if (51 == variableId) {
            setSearchBarViewModel((SearchBarViewModel) variable);
        }
        else if (161 == variableId) {
            setViewModel((ManualViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchBarViewModel(@Nullable SearchBarViewModel SearchBarViewModel) {
        // Slot 0 watches the search model. Its bit 0x1 appears only in the include mask 0x9, so
        // setting it leaves the list alone.
        updateRegistration(0, SearchBarViewModel);
        this.mSearchBarViewModel = SearchBarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ManualViewModel ViewModel) {
        // Slot 1 watches the view model. Its bit 0x2 appears only in the adapter mask 0xa, so
        // setting it leaves the includes alone.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes count: the search state is handed on, and the PDF adapter is
        // fixed for the view model's life.
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= (localFieldId == 0 ? 0x1L : 0x2L);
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
        SearchBarViewModel searchBarViewModel = mSearchBarViewModel;
        ManualViewModel viewModel = mViewModel;
        RecyclerView.Adapter viewModelPdfListModel = null;

        // Example: replacing slot 1 gives 0x2. Then 0x2 & 0xa = 2 rebinds the list, and 0x2 & 0x9
        // = 0 skips the includes. With no view model, the adapter stays null and is still passed
        // to RecyclerViewBindings.bindAdapter.
        if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
            viewModelPdfListModel = viewModel.getPdfListModel();
        }
        if ((dirtyFlags & 0xaL) != 0) {
            RecyclerViewBindings.bindAdapter(this.mboundView1, viewModelPdfListModel);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both includes get the same search model; the search include receives it through
            // setPlayerModel.
            this.mboundView2.setViewModel(searchBarViewModel);
            this.mboundView3.setPlayerModel(searchBarViewModel);
        }
        // These run on every pass, so the includes' own changes are applied even when no bit here
        // is set.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchBarViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): unused
        flag 3 (0x8L): null
    flag mapping end*/
}
