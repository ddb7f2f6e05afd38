/*
 * Binds the imprint card's list to an ImprintViewModel in the same way as the full-screen imprint
 * list; only the root type and the view indices differ. setViewModel registers the model in slot
 * 0, and onChangeViewModel turns its property notifications into dirty bits. executeBindings reads
 * only what those bits ask for and passes the adapter and the layout manager to
 * RecyclerViewBindings. The title and close button are handed to the base class and get no
 * bindings here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.RecyclerViewBindings;
import app.imprint.ui.ImprintViewModel;

/**
 * Binds R.layout.fragment_imprint_card (root LinearLayout; title binding_1, close button
 * binding_2, list binding_3): the list gets the view model's adapter and layout manager. The
 * fragment sets the title's visibility and the close action itself.
 */
public class ImprintCardBinding2 extends ImprintCardBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView3;

    public ImprintCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four binding slots: 0 the root, 1 the title, 2 the close button, 3 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImprintCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go to the base constructor, which stores them as titleView and
        // closeButton, so these casts must match the view types in the layout.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.titleView.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x8 is set; it lies in both 0xb and 0xd, so the next
                // pass rebinds the adapter and the layout manager together.
                mDirtyFlags = 0x8L;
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
            setViewModel((ImprintViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImprintViewModel ViewModel) {
        // Observation moves to the new model; a null model unregisters slot 0, and no further
        // notifications arrive.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ImprintViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 (whole model) sets 0x1, id 2 (adapter) sets 0x2 and id 85 (layout manager) sets 0x4;
     * any other id returns false, meaning nothing in this layout depends on it.
     */
    private boolean onChangeViewModel(ImprintViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        ImprintViewModel viewModel = mViewModel;
        RecyclerView.Adapter viewModelAdapter = null;
        RecyclerView.LayoutManager viewModelLayoutManager = null;

        if ((dirtyFlags & 0xfL) != 0 && viewModel != null) {
            // Example: replacing the model sets 0x1, which is in both 0xb and 0xd, so both getters
            // run; an adapter-only change (0x2) passes 0xb but not 0xd, so only the adapter is
            // read.
            if ((dirtyFlags & 0xbL) != 0) {
                viewModelAdapter = viewModel.getAdapter();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                viewModelLayoutManager = viewModel.getLayoutManager();
            }
        }
        // The layout manager is bound before the adapter, in the same order as the imprint screen
        // list.
        if ((dirtyFlags & 0xdL) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.mboundView3, viewModelLayoutManager);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.bindAdapter(this.mboundView3, viewModelAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.adapter
        flag 2 (0x4L): viewModel.layoutManager
        flag 3 (0x8L): null
    flag mapping end*/
}
