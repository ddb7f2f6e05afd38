/*
 * Keeps the about-handbook layout in step with two observed models: a change to the policy state
 * or its tracking flag updates the check box, and a change to the settings state is passed to the
 * included disclaimer binding. Setters and observer callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later reads and clears the bits under the lock and updates
 * just the views whose bits are set. The included binding is invalidated and lifecycle-bound
 * together with this one, and it is executed at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.preferences.TrackingViewModel;
import app.ui.screens.DisclaimerViewModel;

import com.mini.driversguide.usa.R;

/**
 * Binds R.layout.fragment_about_handbook (root LinearLayout; frame binding_1 holding the included
 * view_legal_disclaimer_content, check box binding_2): the disclaimer text comes from the settings
 * state, and the check box shows the policy state's tracking flag. The fragment listens to the
 * check box itself.
 */
public class AboutHandbookBinding extends PolicyItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Four slots: 0 root, 1 frame, 2 check box, 3 the include placed in the frame.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(1,
            new String[] {"view_legal_disclaimer_content"},
            new int[] {3},
            new int[] {R.layout.view_legal_disclaimer_content});
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextContentBinding mboundView3;

    public AboutHandbookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a four-slot array, indexed by the layout's binding
        // tags and by the include slot given in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AboutHandbookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 the policy state, 1 the settings state.
        super(bindingComponent, root, 2
            , (CheckBox) bindings[2]
            , (FrameLayout) bindings[1]
            );
        // The binding_N tags were only needed by mapBindings, so they are cleared once the views
        // are held.
        this.aboutHandbookDontShowAgainCheckbox.setTag(null);
        this.frameLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextContentBinding) bindings[3];
        // Makes the include a child of this binding, so its rebind requests are routed through
        // this one and it binds within the same pass.
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the init bit is set; executeBindings treats 0x8 as a change to everything,
                // so the first pass sets both the check box and the include content.
                mDirtyFlags = 0x8L;
        }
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
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 106 is the id for policyState and 89 for settingsState. Other ids return false.
        if (106 == variableId) {
            setPolicyState((TrackingViewModel) variable);
        }
        else if (89 == variableId) {
            setSettingsState((DisclaimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPolicyState(@Nullable TrackingViewModel PolicyState) {
        // Moves the observer of slot 0 to the new model, or drops it when the model is null, so
        // only the current policy state can mark the check box dirty.
        updateRegistration(0, PolicyState);
        this.policyState = PolicyState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setSettingsState(@Nullable DisclaimerViewModel SettingsState) {
        updateRegistration(1, SettingsState);
        this.settingsState = SettingsState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // 38 is the tracking flag, which setTrackingEnabled notifies.
                if (fieldId == 0 || fieldId == 38) {
                    synchronized(this) {
                            // A full change (field 0) marks the whole policy state; field 38 marks
                            // just the tracking flag, and both bits lead to the same check box
                            // update.
                            mDirtyFlags |= (fieldId == 0 ? 0x1L : 0x4L);
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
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
        TrackingViewModel policyState = this.policyState;
        DisclaimerViewModel settingsState = this.settingsState;
        boolean policyStateTrackingEnabled = false;

        // 0xd covers the policy state, its tracking flag and the init bit. With a null policy
        // state the flag stays false, so the check box is unchecked.
        if ((dirtyFlags & 0xdL) != 0 && policyState != null) {
            policyStateTrackingEnabled = policyState.isTrackingEnabled();
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.aboutHandbookDontShowAgainCheckbox, policyStateTrackingEnabled);
        }
        // 0xa covers the settings state and the init bit; for example setPolicyState alone leaves
        // 0x1, and 0x1 & 0xa is 0, so the include content is not reset.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView3.setContent(settingsState);
        }
        // Runs the include's pending bindings on every pass, whether or not this binding's own
        // bits were set.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): policyState
        flag 1 (0x2L): settingsState
        flag 2 (0x4L): policyState.trackingEnabled
        flag 3 (0x8L): null
    flag mapping end*/
}
