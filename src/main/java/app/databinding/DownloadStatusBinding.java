/*
 * Binds a SetupViewModel to a layout with two recycler lists and an included progress view.
 * setListModel stores the model, observes it and sets a dirty bit. onFieldChange turns the model's
 * property change ids into further bits. executeBindings snapshots and clears the bits, re-reads
 * only the getters whose mask matches, and pushes adapters, layout managers and decorations to the
 * lists and the download status to the included ProgressBinding. invalidateAll, hasPendingBindings
 * and setLifecycleOwner also cover the included binding.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

public class DownloadStatusBinding extends ManualSetupListBinding {

    /**
     * Slot 1 (linearRoot) hosts the view_download_status include, whose binding lands in slot 4 of
     * the five-slot array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1,
                new String[] {"view_download_status"},
                new int[] {4},
                new int[] {R.layout.view_download_status});
    }
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    @NonNull
    private final android.widget.LinearLayout linearRoot;
    @NonNull
    private final app.databinding.ProgressBinding mboundView1;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so a change that arrives while binding sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.screens.DownloadStatusViewModel statusDownloadStatus = null;
        app.manualsetup.SetupViewModel statusListModel = mListModel;
        androidx.recyclerview.widget.RecyclerView.Adapter statusSecondListAdapter = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager statusSecondListLayoutManager = null;
        androidx.recyclerview.widget.DividerItemDecoration statusSecondListDecoration = null;
        androidx.recyclerview.widget.RecyclerView.Adapter statusFirstListAdapter = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager statusFirstListLayoutManager = null;
        androidx.recyclerview.widget.DividerItemDecoration statusFirstListDecoration = null;

        // 0x1ff covers every bit this class sets: 0x1 to 0x80 from changes and 0x100 from
        // invalidateAll.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Bit 0x1 (status object changed), 0x2 (list model replaced or wholly changed) or
            // 0x100 re-reads the status. With a null model the status stays null, and
            // updateRegistration(0, null) drops observation of the previous status.
            if ((dirtyFlags & 0x103L) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getDownloadStatus()
                        statusDownloadStatus = statusListModel.getDownloadStatus();
                    }
                    updateRegistration(0, statusDownloadStatus);
            }
            // Each remaining block pairs one property bit with 0x2 and 0x100. For example, field
            // id 17 sets 0x80, which matches only 0x182, so just the second decoration is re-read.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getSecondDecoration()
                        statusSecondListDecoration = statusListModel.getSecondDecoration();
                    }
            }
            if ((dirtyFlags & 0x10aL) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getFirstLayoutManager()
                        statusFirstListLayoutManager = statusListModel.getFirstLayoutManager();
                    }
            }
            if ((dirtyFlags & 0x112L) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getFirstDecoration()
                        statusFirstListDecoration = statusListModel.getFirstDecoration();
                    }
            }
            if ((dirtyFlags & 0x106L) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getFirstAdapter()
                        statusFirstListAdapter = statusListModel.getFirstAdapter();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getSecondLayoutManager()
                        statusSecondListLayoutManager = statusListModel.getSecondLayoutManager();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (statusListModel != null) {
                        // read statusListModel.getSecondAdapter()
                        statusSecondListAdapter = statusListModel.getSecondAdapter();
                    }
            }
        }
        // primaryList is given the model's second-list adapter, layout manager and decoration;
        // secondaryList, below, gets the first-list ones.
        if ((dirtyFlags & 0x122L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.primaryList, statusSecondListAdapter);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            app.brand.RecyclerViewBindings.bindLayoutManager(this.primaryList, statusSecondListLayoutManager);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            app.brand.RecyclerViewBindings.bindItemDecoration(this.primaryList, statusSecondListDecoration);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // The status, possibly null, goes to the included ProgressBinding.
            this.mboundView1.setProgressViewModel(statusDownloadStatus);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.secondaryList, statusFirstListAdapter);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            app.brand.RecyclerViewBindings.bindLayoutManager(this.secondaryList, statusFirstListLayoutManager);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            app.brand.RecyclerViewBindings.bindItemDecoration(this.secondaryList, statusFirstListDecoration);
        }
        // Runs the included binding's pending work in this same pass, after its model was set
        // above.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DownloadStatusBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private DownloadStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the download status and slot 1 the list model. The
        // recycler views from slots 3 and 2 go to the base class.
        super(bindingComponent, root, 2
            , (com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView) bindings[3]
            , (com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView) bindings[2]
            );
        this.primaryList.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.linearRoot = (android.widget.LinearLayout) bindings[1];
        this.linearRoot.setTag(null);
        this.mboundView1 = (app.databinding.ProgressBinding) bindings[4];
        // Marks mboundView1 as contained in this binding, so its rebind requests go through this
        // one.
        setContainedBinding(this.mboundView1);
        this.secondaryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone matches every mask in executeBindings, so a full pass re-reads all
                // getters and rebinds all views.
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated too, so hasPendingBindings and executeBindingsOn see
        // its work.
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
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (161 == variableId) {
            setListModel((app.manualsetup.SetupViewModel) variable);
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
                return onChangeStatusDownloadStatus((app.ui.screens.DownloadStatusViewModel) object, fieldId);
            case 1 :
                return onChangeStatusListModel((app.manualsetup.SetupViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusDownloadStatus(app.ui.screens.DownloadStatusViewModel StatusDownloadStatus, int fieldId) {
        // Only field id 0 is handled. Other property ids of the status return false and cause no
        // rebind here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusListModel(app.manualsetup.SetupViewModel StatusListModel, int fieldId) {
        // Field id 0 sets 0x2, which re-reads everything. Each other listed id sets one bit that
        // re-reads a single getter: 141, 142 and 143 for the first list, and 15, 16 and 17 for the
        // second. Unlisted ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 142) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 143) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setListModel(@Nullable app.manualsetup.SetupViewModel StatusListModel) {
        // Registering at local field 1 before storing moves observation from the old model to the
        // new one, or drops it when the new one is null.
        updateRegistration(1, StatusListModel);
        this.mListModel = StatusListModel;
        synchronized(this) {
            // 0x2 is part of every mask, so a new model rebinds both lists and the status.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own bindable property 161, then schedules
        // executeBindings.
        notifyPropertyChanged(161);
        super.requestRebind();
    }
}
