/*
 * Binds a SetupViewModel to two UntouchableRecyclerView lists and to an included download-status
 * layout. Setting the model, or a property change from it or from its download-status object, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits,
 * reads from the model only the values whose bits are set, and pushes them to the lists through
 * RecyclerViewBindings and to the included binding. All flag access is synchronized on the
 * instance, so bits set by property callbacks are not lost while a binding pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.RecyclerViewBindings;
import app.manualsetup.SetupViewModel;
import app.ui.screens.DownloadStatusViewModel;

import com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView;
import com.mini.driversguide.usa.R;

public class DownloadListBinding extends ManualSetupListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five mapped slots in all. The view at slot 1 includes view_download_status as slot 4. No
        // views are looked up by id, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"view_download_status"},
            new int[] {4},
            new int[] {R.layout.view_download_status});
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;
    private final LinearLayout contentLayout;
    /**
     * Binding of the included status layout; invalidation, pending checks, the lifecycle owner and
     * each binding pass are forwarded to it.
     */
    private final app.databinding.ProgressBinding downloadStatus;
    // Dirty flags
    private long mDirtyFlags = -1L;
    public DownloadListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the five slots: 0 the root layout, 1 the
        // content layout, 2 and 3 the two lists, and 4 the included status binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 is the download-status object and
        // slot 1 the list model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2,
            (UntouchableRecyclerView) bindings[3]
            , (UntouchableRecyclerView) bindings[2]
            );
        this.primaryList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.downloadStatus = (app.databinding.ProgressBinding) bindings[4];
        setContainedBinding(this.downloadStatus);
        this.secondaryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Assigns 0x100 rather than ORing it, which drops any other pending bits. That is enough
     * because every mask in executeBindings contains 0x100, so every value is re-read and every
     * view is set again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        downloadStatus.invalidateAll();
        requestRebind();
    }
    /**
     * Reports pending work if this binding has any dirty bit or the included status binding has
     * some of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (downloadStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (161 == variableId) {
            setListModel((SetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Observes the new model as slot 1 so that its property changes reach onDownloadChange. It
     * then sets bit 0x2, which is part of every model-reading mask. With a null model, every local
     * in executeBindings stays null, and null is pushed to each list setter and to the status
     * binding.
     */
    @Override
    public void setListModel(SetupViewModel ListModel) {
        updateRegistration(1, ListModel);
        this.mListModel = ListModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        downloadStatus.setLifecycleOwner(lifecycleOwner); 
    }
    
    /**
     * Routes a change by observed slot. True means a dirty bit was set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onListChange((DownloadStatusViewModel) object, fieldId);
            case 1 :
                return onDownloadChange((SetupViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 on the status object counts. It sets 0x1, which makes the next pass re-read
     * getDownloadStatus and hand it to the included layout again.
     */
    private boolean onListChange(DownloadStatusViewModel List, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            
        }
        return false;
    }
    /**
     * Each observed property id of the list model owns one bit: 0→0x2 (everything), 141→0x4,
     * 142→0x8, 143→0x10, 15→0x20, 16→0x40, 17→0x80. Any other id marks nothing and returns false.
     */
    private boolean onDownloadChange(SetupViewModel Download, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            
            case 141: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 142: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 143: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 16: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so bits set by changes that arrive during
        // this pass stay set for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.LayoutManager downloadFirstLayoutManager = null;
        SetupViewModel listModel = this.mListModel;
        DownloadStatusViewModel listDownloadStatus = null;
        androidx.recyclerview.widget.DividerItemDecoration downloadSecondDecoration = null;
        RecyclerView.Adapter downloadFirstAdapter = null;
        RecyclerView.LayoutManager downloadSecondLayoutManager = null;
        androidx.recyclerview.widget.DividerItemDecoration downloadFirstDecoration = null;
        RecyclerView.Adapter downloadSecondAdapter = null;

        // Each inner mask joins one property bit with 0x2 (model replaced) and 0x100 (full
        // invalidation). For example, if only property 142 changes, the flags are 0x8. 0x10a is
        // the only mask containing 0x8, so only getFirstLayoutManager is read, and it is set on
        // secondaryList.
        if ((dirtyFlags & 0x1ffL) != 0) {

                if (((dirtyFlags & 0x103L) != 0)) {
                        if (listModel != null) {
                            // read list.downloadStatus
                            listDownloadStatus = listModel.getDownloadStatus();
                        }
                        // Re-points observed slot 0 at whatever status object the model now
                        // returns, so changes on a replaced status object are watched.
                        updateRegistration(0, listDownloadStatus);
                }
                if (((dirtyFlags & 0x106L) != 0)) {
                        if (listModel != null) {
                            // read download.firstAdapter
                            downloadFirstAdapter = listModel.getFirstAdapter();
                        }
                }
                if (((dirtyFlags & 0x142L) != 0)) {
                        if (listModel != null) {
                            // read download.secondLayoutManager
                            downloadSecondLayoutManager = listModel.getSecondLayoutManager();
                        }
                }
                if (((dirtyFlags & 0x112L) != 0)) {
                        if (listModel != null) {
                            // read download.firstDecoration
                            downloadFirstDecoration = listModel.getFirstDecoration();
                        }
                }
                if (((dirtyFlags & 0x122L) != 0)) {
                        if (listModel != null) {
                            // read download.secondAdapter
                            downloadSecondAdapter = listModel.getSecondAdapter();
                        }
                }
                if (((dirtyFlags & 0x182L) != 0)) {
                        if (listModel != null) {
                            // read download.secondDecoration
                            downloadSecondDecoration = listModel.getSecondDecoration();
                        }
                }
                if (((dirtyFlags & 0x10aL) != 0)) {
                        if (listModel != null) {
                            // read download.firstLayoutManager
                            downloadFirstLayoutManager = listModel.getFirstLayoutManager();
                        }
                }
        }
        // The second adapter, layout manager and decoration go to primaryList, and the first ones
        // go to secondaryList. Each call uses the same mask as its read, so a value is only pushed
        // in the pass that read it.
        if ((dirtyFlags & 0x122L) != 0) {
            RecyclerViewBindings.bindAdapter(this.primaryList, downloadSecondAdapter);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.primaryList, downloadSecondLayoutManager);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            RecyclerViewBindings.bindItemDecoration(this.primaryList, downloadSecondDecoration);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.downloadStatus.setProgressViewModel(listDownloadStatus);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            RecyclerViewBindings.bindAdapter(this.secondaryList, downloadFirstAdapter);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.secondaryList, downloadFirstLayoutManager);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            RecyclerViewBindings.bindItemDecoration(this.secondaryList, downloadFirstDecoration);
        }
        // Runs the included status layout's pending bindings in this same pass, after
        // setProgressViewModel above.
        executeBindingsOn(downloadStatus);
    }
}
