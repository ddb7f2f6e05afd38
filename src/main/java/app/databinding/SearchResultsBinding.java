/*
 * Binds a search results screen, a RecyclerView plus two included layouts, to a SearchViewModel
 * and a SearchBarViewModel. The results model supplies the list's layout manager, adapter and item
 * decoration. Each of these is re-read only when its own change bit, a model replacement or an
 * invalidation is set. The search bar model is passed on to both included bindings, whose own
 * passes run at the end of executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.RecyclerViewBindings;
import app.search.SearchViewModel;
import app.ui.screens.SearchBarViewModel;
import com.mini.driversguide.usa.R;

public class SearchResultsBinding extends SearchResultsBaseBinding {
    /**
     * The root in slot 0 includes the scrim layout into slot 2 and the search fab layout into slot
     * 3, out of 5 slots in all.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    
    /**
     * Lets mapBindings place the no_results view in slot 4, which the base class receives as a
     * TextView.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(5);
        INCLUDED_LAYOUTS.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {2, 3},
            new int[] {R.layout.view_fab_scrim,
                R.layout.view_search_fab});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.no_results, 4);
    }
    
    // Dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final FrameLayout mboundView0;
    /**
     * Slot 2, the included scrim binding; mboundView2 below is slot 3, the included search fab
     * binding.
     */
    private final FabScrimBinding mboundView1;
    private final ControlsBinding mboundView2;
    /**
     * Slot 1, bound to the results model's layout manager, adapter and item decoration.
     */
    private final RecyclerView resultsList;
    
    public SearchResultsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private SearchResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 observes the SearchViewModel and 1 the SearchBarViewModel.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FabScrimBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ControlsBinding) bindings[3];
        setContainedBinding(this.mboundView2);
        this.resultsList = (RecyclerView) bindings[1];
        this.resultsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings, so a full pass follows; the included
                // bindings are invalidated as well.
                mDirtyFlags = 0x20L;
        }
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 161 and 51 are the only accepted variables; anything else returns false.
            if (161 == variableId) {
                setSearchByTextViewModel((SearchViewModel) variable);
            }
            else if (51 == variableId) {
                setSearchBarViewModel((SearchBarViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    
    @Override
    public void setSearchByTextViewModel(SearchViewModel Results) {
        // Observing under local field 0 routes notifications to onResultsChanged. Bit 0x1 re-reads
        // all three list getters.
        updateRegistration(0, Results);
        this.mSearchByTextViewModel = Results;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setSearchBarViewModel(SearchBarViewModel SearchState) {
        // Bit 0x2 alone triggers the hand-off to both included bindings in executeBindings.
        updateRegistration(1, SearchState);
        this.mSearchBarViewModel = SearchState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onResultsChanged((SearchViewModel) object, fieldId);
            case 1 :
                return onSearchStateChanged((SearchBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onResultsChanged(SearchViewModel Results, int fieldId) {
        // Field 0 sets 0x1 for a whole-object change; ids 85, 76 and 80 each set one bit. Example:
        // id 76 sets 0x8, and of the masks 0x25, 0x29 and 0x31 only 0x29 contains it, so only
        // getAdapter is re-read and passed to bindAdapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchStateChanged(SearchBarViewModel SearchState, int fieldId) {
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
        // Snapshot and clear under the lock, so changes made during this pass mark new bits for
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SearchViewModel results = mSearchByTextViewModel;
        SearchBarViewModel searchState = mSearchBarViewModel;
        RecyclerView.LayoutManager resultsLayoutManager = null;
        RecyclerView.Adapter resultsAdapter = null;
        androidx.recyclerview.widget.DividerItemDecoration resultsItemDecoration = null;

        // 0x3d gathers every bit that needs the results model; a search bar change alone (0x2)
        // reads no list getters.
        if ((dirtyFlags & 0x3dL) != 0) {
            // With no results model these values stay null and are still passed to the bindings
            // below.
            if ((dirtyFlags & 0x25L) != 0 && results != null) {
                resultsLayoutManager = results.getLayoutManager();
            }
            if ((dirtyFlags & 0x29L) != 0 && results != null) {
                resultsAdapter = results.getAdapter();
            }
            if ((dirtyFlags & 0x31L) != 0 && results != null) {
                resultsItemDecoration = results.getItemDecoration();
            }
        }
        // An invalidate (0x20) or a new search bar model (0x2) passes the same object to the
        // scrim's setViewModel and the controls' setPlayerModel.
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView1.setViewModel(searchState);
            this.mboundView2.setPlayerModel(searchState);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.resultsList, resultsLayoutManager);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            RecyclerViewBindings.bindAdapter(this.resultsList, resultsAdapter);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            RecyclerViewBindings.bindItemDecoration(this.resultsList, resultsItemDecoration);
        }
        // The included bindings apply their own pending changes after this binding's views.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
    }
}
