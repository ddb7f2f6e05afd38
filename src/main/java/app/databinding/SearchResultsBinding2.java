/*
 * Binds two models to a layout holding a RecyclerView, a status text and two included layouts. A
 * BookmarkListModel (header, local field 0) drives the list's adapter, layout manager, decoration
 * and visibility, plus the status text's visibility. A SearchBarViewModel (content, local field 1)
 * is passed on to the included FabScrimBinding and ControlsBinding. Setters and onFieldChange set
 * dirty bits. executeBindings snapshots them, reads only the header getters whose masks match,
 * updates the views, then runs both included bindings in the same pass.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

public class SearchResultsBinding2 extends ViewModelBinding {

    /**
     * Both includes hang off the root (slot 0): view_fab_scrim fills slot 3 and view_search_fab
     * slot 4 of the five-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
                new String[] {"view_fab_scrim", "view_search_fab"},
                new int[] {3, 4},
                new int[] {R.layout.view_fab_scrim, R.layout.view_search_fab});
    }
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final app.databinding.FabScrimBinding mboundView0;
    @NonNull
    private final app.databinding.ControlsBinding mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView resultsList;
    @NonNull
    private final android.widget.TextView statusText;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.DividerItemDecoration headerDecoration = null;
        app.bookmark.BookmarkAdapter headerAdapter = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager headerLayoutManager = null;
        app.bookmark.BookmarkListModel header = mHeader;
        // The visibilities stay 0, View.VISIBLE, when header is null, so both the list and the
        // status text are then shown.
        int headerStatusTextVisibility = 0;
        app.ui.screens.SearchBarViewModel content = mContent;
        int headerResultsListVisibility = 0;

        // 0xfd is every bit except 0x2: a change to content alone needs no header reads, only the
        // hand-off below.
        if ((dirtyFlags & 0xfdL) != 0) {
            // Each header mask is one property bit plus 0x1 and 0x80. Example: field id 44 sets
            // 0x40, which matches only 0xc1, so only the statusText visibility is re-read.
            if ((dirtyFlags & 0x91L) != 0) {
                if (header != null) {
                    // read header.getAdapter()
                    headerAdapter = header.getAdapter();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (header != null) {
                    // read header.getEmptyVisibility()
                    headerStatusTextVisibility = header.getEmptyVisibility();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (header != null) {
                    // read header.getListVisibility()
                    headerResultsListVisibility = header.getListVisibility();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (header != null) {
                    // read header.getLayoutManager()
                    headerLayoutManager = header.getLayoutManager();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (header != null) {
                    // read header.getItemDecoration()
                    headerDecoration = header.getItemDecoration();
                }
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // The same content object goes to both included bindings, under different setter
            // names.
            this.mboundView0.setViewModel(content);
            this.mboundView1.setPlayerModel(content);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            app.brand.RecyclerViewBindings.bindItemDecoration(this.resultsList, headerDecoration);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.resultsList.setVisibility(headerResultsListVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.resultsList, headerAdapter);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            app.brand.RecyclerViewBindings.bindLayoutManager(this.resultsList, headerLayoutManager);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.statusText.setVisibility(headerStatusTextVisibility);
        }
        // The included bindings run after their variables were set above, in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SearchResultsBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private SearchResultsBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 2: slot 0 is the header and slot 1 the content. setContainedBinding
        // below routes the includes' rebind requests through this binding.
        super(bindingComponent, root, 2
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView0 = (app.databinding.FabScrimBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (app.databinding.ControlsBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.resultsList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.resultsList.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask, 0x82 included, so a full pass re-reads all header getters
                // and passes content on again.
                mDirtyFlags = 0x80L;
        }
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either include still has unbound changes.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 161 routes to setHeader and 51 to setContent; anything else returns false.
        boolean variableSet = true;
        if (161 == variableId) {
            setHeader((app.bookmark.BookmarkListModel) variable);
        }
        else if (51 == variableId) {
            setContent((app.ui.screens.SearchBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((app.bookmark.BookmarkListModel) object, fieldId);
            case 1 :
                return onChangeContent((app.ui.screens.SearchBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(app.bookmark.BookmarkListModel Header, int fieldId) {
        // Field id 0 sets 0x1, which matches every header mask. Ids 80, 92, 2, 85 and 44 each set
        // one bit for a single view update. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(app.ui.screens.SearchBarViewModel Content, int fieldId) {
        // Only the whole-object change id 0 is handled for content; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setHeader(@Nullable app.bookmark.BookmarkListModel Header) {
        // Observation moves to the new header, or is dropped for null, before it is stored. Bit
        // 0x1 then re-reads every header-driven view.
        updateRegistration(0, Header);
        this.mHeader = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setContent(@Nullable app.ui.screens.SearchBarViewModel Content) {
        // Same for content at slot 1, except that 0x2 only passes it on to the includes again.
        updateRegistration(1, Content);
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
}
