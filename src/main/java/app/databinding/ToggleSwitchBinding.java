/*
 * Two-way binding between a Switch and a SwitchEntryViewModel. The model's label and on-state flow
 * into the switch, and the user's toggles flow back into setSwitchOn through an
 * InverseBindingListener. Flag bits: 0x1 model replaced or wholly changed, 0x2 label (property
 * 130), 0x4 on-state (property 129), 0x8 full invalidation, which is also the only bit that
 * attaches the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.imprint.SwitchEntryViewModel;

public class ToggleSwitchBinding extends BaseToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final Switch switchView;
    // listeners
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        // Runs when the switch's checked state changes. It copies isChecked into the model held at
        // that moment and does nothing while no model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.setSwitchOn(switchView.isChecked());
            boolean isSwitchOn = switchView.isChecked();
            
            SwitchEntryViewModel otherViewModel = mViewModel;
            
            if ((otherViewModel != null)) {
                
                otherViewModel.setSwitchOn(isSwitchOn);
            }
        }
    };
    // Dirty flags
    private long mDirtyFlags = -1L;
    public ToggleSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // Only one slot: the root view itself is the Switch, and nothing is included or looked up
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToggleSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, slot 0, which holds the view model.
        super(bindingComponent, root, 1);
        this.switchView = (Switch) bindings[0];
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * 0x8 appears in all three masks (0xb, 0xd, 0x8), so this refreshes the label and state and
     * attaches the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (161 == variableId) {
            setViewModel((SwitchEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Observes the model as slot 0 and sets 0x1, which is in both 0xb and 0xd. The label and state
     * are re-read, but the listener is not re-attached because 0x8 stays clear.
     */
    @Override
    public void setViewModel(SwitchEntryViewModel ViewModel) {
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
                return onViewModelChange((SwitchEntryViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Property 130 sets 0x2 (label), 129 sets 0x4 (on-state), and 0 sets 0x1 (both). Any other id
     * returns false.
     */
    private boolean onViewModelChange(SwitchEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            
            case 130: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 129: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
        java.lang.String viewModelSwitchLabel = null;
        boolean viewModelSwitchOn = false;
        SwitchEntryViewModel ViewModel = mViewModel;

        // For example, if only property 129 fires, the flags are 0x4. 0xd matches and 0xb does
        // not, so only isSwitchOn is read and setChecked is called, while the label is left alone.
        if ((dirtyFlags & 0xfL) != 0) {

                if (((dirtyFlags & 0xdL) != 0)) {
                        if (ViewModel != null) {
                            // read viewModel.switchOn
                            viewModelSwitchOn = ViewModel.isSwitchOn();
                        }
                }
                if (((dirtyFlags & 0xbL) != 0)) {
                        if (ViewModel != null) {
                            // read viewModel.switchLabel
                            viewModelSwitchLabel = ViewModel.getSwitchLabel();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.switchView, viewModelSwitchLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelSwitchOn);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on full invalidation. The null second argument means no plain
            // OnCheckedChangeListener, only the inverse listener.
            CompoundButtonBindingAdapter.setListeners(this.switchView, null, checkedListener);
        }
    }
}
