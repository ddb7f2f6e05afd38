/*
 * Connects a floating action menu and its three buttons to a SearchBarViewModel, which is
 * registered as the one observed object in slot 0. Property notifications from the model set bits
 * in mDirtyFlags through onChangePlayerModel; executeBindings snapshots them, reads only the
 * affected getters and pushes the values to the menu and buttons. Traffic runs back as well: an
 * inverse listener copies the menu's open state into setSearchOpen, and button clicks arrive
 * through shared ClickListener instances in onClick, which routes by source id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import app.brand2.FloatingActionMenuBindings;
import app.ui.screens.SearchBarViewModel;
import callback.ClickListener;

/**
 * Binds R.layout.view_search_fab: the search menu opens and closes with the model's search state
 * (both ways), shows the close or search icon, and offers text search, picture search or the
 * 360-degree view, whichever the model makes visible.
 */
public class ViewSearchFabBinding extends ControlsBinding implements ClickListener.ClickHandler {

    /**
     * Both are null: the layout includes no other layouts and every bound view is found by its
     * binding tag.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FloatingActionMenu mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    // Writes the menu's open state back into the model when the user toggles the menu.
    private InverseBindingListener mboundView0openAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The value comes from the widget, not the model, so the model follows what the user
            // did; with a null model the toggle is dropped and the menu keeps its new state.
            boolean callbackArg_0 = FloatingActionMenuBindings.isMenuOpen(mboundView0);
            SearchBarViewModel playerModel = ViewSearchFabBinding.this.playerModel;
            if (playerModel != null) {
                playerModel.setSearchOpen(callbackArg_0);
            }
        }
    };

    public ViewSearchFabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: index 0 is the menu root, 1 to 3 are the buttons handed to the superclass as
        // fabFirst, fabSecond and fabThird.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewSearchFabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: 0 is the player model.
        super(bindingComponent, root, 1
            , (FloatingActionButton) bindings[1]
            , (FloatingActionButton) bindings[2]
            , (FloatingActionButton) bindings[3]
            );
        this.fabFirst.setTag(null);
        this.fabSecond.setTag(null);
        this.fabThird.setTag(null);
        this.mboundView0 = (FloatingActionMenu) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The number given to each ClickListener comes back as sourceId in onClick: 1 for
        // fabFirst, 2 for fabSecond, 3 for fabThird.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-pass bit; it is the only bit that reattaches the listeners, and
                // it is part of every value mask.
                mDirtyFlags = 0x40L;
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
        // 51 is the id for playerModel. Other ids return false.
        if (51 == variableId) {
            setPlayerModel((SearchBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerModel(@Nullable SearchBarViewModel PlayerModel) {
        // Registering first moves slot 0 from the old model to the new one, so notifications from
        // a replaced model stop setting bits here.
        updateRegistration(0, PlayerModel);
        this.playerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayerModel((SearchBarViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A notification of 0 means all properties changed and maps to 0x1, which every mask in
     * executeBindings includes, so all values are re-read; an unknown id returns false.
     */
    private boolean onChangePlayerModel(SearchBarViewModel PlayerModel, int fieldId) {
        // 47 fabIcon and 49 fabMenuExpanded come with setSearchOpen, as do 71 and 160 for the two
        // picture buttons; 118 comes with setEnabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        SearchBarViewModel playerModel = this.playerModel;
        int playerModelIconRes = 0;
        boolean playerModelSearchOpen = false;
        int playerModelSmartviewVisibility = 0;
        int playerModelManualVisibility = 0;
        boolean playerModelEnabled = false;

        // For example, a notification of 118 leaves dirtyFlags at 0x20; only 0x61 overlaps it, so
        // isEnabled is the single getter called and fabFirst the single view touched. With a null
        // model the reads are skipped and the defaults above are applied.
        if ((dirtyFlags & 0x7fL) != 0 && playerModel != null) {
            if ((dirtyFlags & 0x43L) != 0) {
                playerModelIconRes = playerModel.getIconRes();
            }
            if ((dirtyFlags & 0x45L) != 0) {
                playerModelSearchOpen = playerModel.isSearchOpen();
            }
            if ((dirtyFlags & 0x49L) != 0) {
                playerModelSmartviewVisibility = playerModel.getSmartviewVisibility();
            }
            if ((dirtyFlags & 0x51L) != 0) {
                playerModelManualVisibility = playerModel.getManualVisibility();
            }
            if ((dirtyFlags & 0x61L) != 0) {
                playerModelEnabled = playerModel.isEnabled();
            }
        }
        // Listeners never change, so they are attached only on a full pass.
        if ((dirtyFlags & 0x40L) != 0) {
            this.fabFirst.setOnClickListener(mCallback1);
            this.fabSecond.setOnClickListener(mCallback2);
            this.fabThird.setOnClickListener(mCallback3);
            // Only the inverse listener is installed; the null argument means no other toggle
            // listener is given.
            FloatingActionMenuBindings.setOnMenuToggle(this.mboundView0, null, mboundView0openAttrChanged);
        }
        // An icon resource of 0, which is also the value when the model is null, leaves the menu's
        // current icon in place.
        if ((dirtyFlags & 0x43L) != 0 && playerModelIconRes != 0) {
            FloatingActionMenuBindings.setMenuIcon(this.mboundView0, playerModelIconRes);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // With a null model this closes the menu, since the default is false.
            FloatingActionMenuBindings.setMenuOpen(this.mboundView0, playerModelSearchOpen);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Visibility ints go straight to the views; with a null model both stay 0, which is
            // View.VISIBLE.
            this.fabSecond.setVisibility(playerModelSmartviewVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.fabThird.setVisibility(playerModelManualVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // fabFirst is disabled whenever the model is null, since the default is false.
            this.fabFirst.setEnabled(playerModelEnabled);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        SearchBarViewModel playerModel = this.playerModel;
        // Source 1 is text search; 2 and 3 are the picture buttons, which both go through
        // openManual. A click with no model does nothing.
        if (playerModel == null) {
            return;
        }
        // Any other source id falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                playerModel.openTextSearch();
                break;
            }
            case 2:
            case 3: {
                playerModel.openManual();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerModel
        flag 1 (0x2L): playerModel.fabIcon
        flag 2 (0x4L): playerModel.fabMenuExpanded
        flag 3 (0x8L): playerModel.illustrationVisibility
        flag 4 (0x10L): playerModel.view360Visibility
        flag 5 (0x20L): playerModel.searchByTextAvailable
        flag 6 (0x40L): null
    flag mapping end*/
}
