/*
 * Binds a layout holding a RecyclerView and two included layouts to a SubentryListViewModel and a
 * SearchBarViewModel. Each setter registers its model in its own observation slot and sets a dirty
 * bit. Property notifications come back through onFieldChange and set narrower bits.
 * executeBindings takes and clears the bits under the lock and pushes only the values whose bits
 * are set. The SearchBarViewModel is forwarded to both included bindings, whose own pending work
 * then runs from executeBindings, and invalidateAll and setLifecycleOwner are passed down to them
 * as well.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mini.driversguide.usa.R;

public class FabLayoutBinding extends ListBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots. The two included layouts sit inside the view at slot 0 and
        // land in slots 2 and 3, which leaves slot 1 for the RecyclerView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {2, 3},
            new int[] {R.layout.view_fab_scrim,
                R.layout.view_search_fab});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final app.databinding.FabScrimBinding includedFabScrim;
    @Nullable
    private final app.databinding.ControlsBinding includedSearchFab;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FabLayoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 4 must match the size given to sIncludes and the indexes cast in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FabLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 holds the list model and slot 1 the search bar model,
        // matching the updateRegistration calls in the two setters.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedFabScrim = (app.databinding.FabScrimBinding) bindings[2];
        // Registers the included binding as a child of this one, so its rebinding is handled
        // through this binding.
        setContainedBinding(this.includedFabScrim);
        this.includedSearchFab = (app.databinding.ControlsBinding) bindings[3];
        setContainedBinding(this.includedSearchFab);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced with 0x10 rather than ORed. Since 0x10 is part of every
                // mask in executeBindings, the next pass re-pushes the adapter, the span count and
                // both included models.
                mDirtyFlags = 0x10L;
        }
        includedFabScrim.invalidateAll();
        includedSearchFab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, because executeBindings runs theirs
        // too.
        if (includedFabScrim.hasPendingBindings()) {
            return true;
        }
        if (includedSearchFab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 161 and 51 are accepted and any other id returns false. A value of the wrong
        // type makes the cast throw ClassCastException.
        if (161 == variableId) {
            setViewModel((app.subentries.SubentryListViewModel) variable);
        }
        else if (51 == variableId) {
            setListViewModel((app.ui.screens.SearchBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.subentries.SubentryListViewModel viewModel) {
        // Moves the slot 0 property listener to the new model, or just drops it for null. Later
        // notifications from the model then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed, then schedules a pass.
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(@Nullable app.ui.screens.SearchBarViewModel listViewModel) {
        updateRegistration(1, listViewModel);
        this.listViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.subentries.SubentryListViewModel) object, fieldId);
            case 1 :
                return onChangeListViewModel((app.ui.screens.SearchBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.subentries.SubentryListViewModel ViewModel, int fieldId) {
        // fieldId 0 is the whole-object notification and sets 0x1, which is in both the adapter
        // mask 0x15 and the span count mask 0x19. Field ids 125 and 123 set only 0x4 or only 0x8,
        // so each refreshes just one of the two values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 125) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListViewModel(app.ui.screens.SearchBarViewModel ListViewModel, int fieldId) {
        // Only whole-object notifications count, because the search bar model is forwarded as a
        // whole; any other property id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that lands mid-pass sets a fresh bit for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when no list model is bound: a null adapter and a span count of 0
        // are then pushed to the RecyclerView.
        int viewModelSpanCount = 0;
        app.subentries.SubentryListViewModel viewModel = this.viewModel;
        app.ui.screens.SearchBarViewModel listViewModel = this.listViewModel;
        androidx.recyclerview.widget.RecyclerView.Adapter viewModelAdapter = null;

        // Example: a field 123 notification leaves only 0x8. That passes 0x1d and 0x19 but not
        // 0x15, so only getSpanCount is read and bindSpanCount called, while the adapter is left
        // untouched.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (((dirtyFlags & 0x15L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getSubentryAdapter();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.spanCount
                        viewModelSpanCount = viewModel.getSpanCount();
                    }
            }
        }
        // The search bar model goes to both included layouts after setListViewModel (0x2) or a
        // full invalidation (0x10).
        if ((dirtyFlags & 0x12L) != 0) {

            this.includedFabScrim.setViewModel(listViewModel);
            this.includedSearchFab.setPlayerModel(listViewModel);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.recyclerView, viewModelAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            app.brand.RecyclerViewBindings.bindSpanCount(this.recyclerView, viewModelSpanCount);
        }
        // The children run their pending bindings after receiving the model above, so they apply
        // it in this same pass.
        executeBindingsOn(includedFabScrim);
        executeBindingsOn(includedSearchFab);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to the included bindings so observers inside them follow the same
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedFabScrim.setLifecycleOwner(lifecycleOwner);
        this.includedSearchFab.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): listViewModel
        flag 2 (0x4L): viewModel.adapter
        flag 3 (0x8L): viewModel.spanCount
        flag 4 (0x10L): null
    flag mapping end*/
}
