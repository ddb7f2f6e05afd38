/*
 * Binds the on-board animation layout to a SearchBarViewModel, passed to two included layouts, and
 * an IllustrationViewModel. The illustration drives the logo, navigation container, touch scrim,
 * hotspot list and mode toggle. Setters and property callbacks OR bits into mDirtyFlags under the
 * lock, and executeBindings snapshots them and updates only the views whose masks match, with
 * 0x1000 as the invalidate-all bit. The animation view is only looked up by id and receives no
 * bindings. Property ids 21 and 103 have no branch, so background color and hint visibility are
 * never read.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView;
import com.mini.driversguide.usa.R;

public class OnBoardAnimationBinding extends OnBoardBinding implements callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the two included layouts at 6 and 7, and container_view and
        // on_board_animation_view found by id at 8 and 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {6, 7},
            new int[] {R.layout.view_fab_scrim, R.layout.view_search_fab});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_view, 8);
        sViewsWithIds.put(R.id.on_board_animation_view, 9);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final app.databinding.FabScrimBinding mboundView6;
    private final app.databinding.ControlsBinding mboundView7;
    private final android.widget.LinearLayout navContainer;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback7;

    public OnBoardAnimationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OnBoardAnimationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The animation view comes from slot 9, a by-id lookup, so no tag is cleared on it below
        // as it is for the bound views.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (OnBoardAnimationView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.logoImage.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (app.databinding.FabScrimBinding) bindings[6];
        // Contained includes forward their rebind requests to this binding, which then flushes
        // them at the end of executeBindings.
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (app.databinding.ControlsBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.navContainer = (android.widget.LinearLayout) bindings[1];
        this.navContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.touchScrim.setTag(null);
        this.visibilityToggle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new callback.ClickListener(this, 2);
        mCallback7 = new callback.ClickListener(this, 1);
        // Must follow every field assignment, since it touches both includes and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is the highest bit used here; overwriting also discards the all-ones
                // initial value, and every mask in executeBindings contains this bit.
                mDirtyFlags = 0x1000L;
        }
        // The includes are marked too; executeBindingsOn only applies what they already hold as
        // dirty.
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either include counts as pending here because this binding flushes both.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is propagated so both includes observe under the same lifecycle as this
        // binding.
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Same variable ids as the home screen binding: 51 for the SearchBarViewModel and 161 for
        // the IllustrationViewModel; an object of the wrong type fails the cast.
        if (51 == variableId) {
            setAnimationState((app.ui.screens.SearchBarViewModel) variable);
        }
        else if (161 == variableId) {
            setIllustration((com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel) variable);
        }
        else {
            // Returning false signals that the id is not a variable of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnimationState(app.ui.screens.SearchBarViewModel AnimationState) {
        // Observer slot 0 follows the new model; null simply drops the old registration.
        updateRegistration(0, AnimationState);
        this.mAnimationState = AnimationState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told about variable 51 before the rebind is requested.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIllustration(com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel Illustration) {
        updateRegistration(1, Illustration);
        this.mIllustration = Illustration;
        synchronized(this) {
            // Bit 0x2 appears in every illustration mask, so a new model refreshes all ten
            // illustration-driven view updates.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot: 0 is animationState, 1 is illustration; true schedules a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAnimationState((app.ui.screens.SearchBarViewModel) object, fieldId);
            case 1 :
                return onChangeIllustration((com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnimationState(app.ui.screens.SearchBarViewModel AnimationState, int fieldId) {
        // Only property id 0 marks animationState dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bit each id sets differs from the home screen binding. For example, id 113 sets 0x100,
     * and mask 0x1102 then rereads isInteractive and resets the toggle's listener and clickable
     * state. Id 86 sets 0x10, which feeds the logo alpha.
     */
    private boolean onChangeIllustration(com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel Illustration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 113) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 78) {
            // Id 78 sets 0x200, which gates getIconResource for the toggle's image through mask
            // 0x1202.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Unmatched ids, including 21 and 103, return false and schedule no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a change during the pass leaves
        // new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when a getter is skipped; with a null illustration the dirty views get 0,
        // false or null.
        float illustrationControlAlpha = 0;
        app.ui.screens.SearchBarViewModel animationState = mAnimationState;
        com.sysalio.driversguide.ui.home.illustration.HotspotRowAdapter illustrationHotspotAdapter = null;
        com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel illustration = mIllustration;
        float illustrationOverlayAlpha = 0;
        int illustrationManualVisibility = 0;
        int illustrationRotateIcon = 0;
        int illustrationIconResource = 0;
        androidx.recyclerview.widget.RecyclerView.LayoutManager illustrationLayoutManager = null;
        boolean illustrationInteractive = false;
        boolean illustrationRotationEnabled = false;
        int illustrationImageVisibility = 0;

        // 0x1ffe spans bits 1 through 12, every bit but animationState's 0x1, so a change only to
        // animationState skips all getters below.
        if ((dirtyFlags & 0x1ffeL) != 0) {
            // Example: 0x1402 = 0x1000 (invalidate all) | 0x400 (property id 2) | 0x2 (model
            // replaced) selects getHotspotView.
            if ((dirtyFlags & 0x1402L) != 0 && illustration != null) {
                illustrationHotspotAdapter = illustration.getHotspotView();
            }
            if ((dirtyFlags & 0x1102L) != 0 && illustration != null) {
                illustrationInteractive = illustration.isInteractive();
            }
            if ((dirtyFlags & 0x100aL) != 0 && illustration != null) {
                illustrationManualVisibility = illustration.getManualVisibility();
            }
            if ((dirtyFlags & 0x1202L) != 0 && illustration != null) {
                illustrationIconResource = illustration.getIconResource();
            }
            if ((dirtyFlags & 0x1082L) != 0 && illustration != null) {
                illustrationControlAlpha = illustration.getControlAlpha();
            }
            if ((dirtyFlags & 0x1042L) != 0 && illustration != null) {
                illustrationRotateIcon = illustration.getRotateIcon();
            }
            if ((dirtyFlags & 0x1022L) != 0 && illustration != null) {
                illustrationRotationEnabled = illustration.isRotationEnabled();
            }
            if ((dirtyFlags & 0x1802L) != 0 && illustration != null) {
                illustrationLayoutManager = illustration.getLayoutManager();
            }
            if ((dirtyFlags & 0x1006L) != 0 && illustration != null) {
                illustrationImageVisibility = illustration.getImageVisibility();
            }
            if ((dirtyFlags & 0x1012L) != 0 && illustration != null) {
                illustrationOverlayAlpha = illustration.getOverlayAlpha();
            }
        }
        if ((dirtyFlags & 0x1012L) != 0) {
            // setAlpha needs API level 11, so the alpha update is skipped below it.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.logoImage.setAlpha(illustrationOverlayAlpha);
            }
        }
        if ((dirtyFlags & 0x1042L) != 0) {
            app.brand.ImageViewBindings.bindImageSrc(this.logoImage, illustrationRotateIcon);
        }
        if ((dirtyFlags & 0x1022L) != 0) {
            // The listener is installed and the logo's clickable state follows isRotationEnabled.
            ViewBindingAdapter.setOnClick(this.logoImage, mCallback7, illustrationRotationEnabled);
        }
        // Both includes receive the same SearchBarViewModel when bit 0x1 or full invalidation is
        // set.
        if ((dirtyFlags & 0x1001L) != 0) {
            this.mboundView6.setViewModel(animationState);
            this.mboundView7.setPlayerModel(animationState);
        }
        if ((dirtyFlags & 0x1006L) != 0) {
            this.navContainer.setVisibility(illustrationImageVisibility);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.recyclerView, illustrationHotspotAdapter);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            app.brand.RecyclerViewBindings.bindLayoutManager(this.recyclerView, illustrationLayoutManager);
        }
        if ((dirtyFlags & 0x100aL) != 0) {
            this.touchScrim.setVisibility(illustrationManualVisibility);
        }
        if ((dirtyFlags & 0x1082L) != 0) {
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.visibilityToggle.setAlpha(illustrationControlAlpha);
            }
        }
        if ((dirtyFlags & 0x1202L) != 0) {
            app.brand.ImageViewBindings.bindImageSrc(this.visibilityToggle, illustrationIconResource);
        }
        if ((dirtyFlags & 0x1102L) != 0) {
            // The toggle stays attached to mCallback8 and is clickable only while isInteractive is
            // true.
            ViewBindingAdapter.setOnClick(this.visibilityToggle, mCallback8, illustrationInteractive);
        }
        // Flushing after the model hand-off lets the includes show a new model in this same pass.
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // Source 2 (toggle) switches mode and source 1 (logo) runs the action; both do nothing
        // while illustration is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel illustration = mIllustration;
                boolean illustrationJavaLangObjectNull = false;
                illustrationJavaLangObjectNull = (illustration) != (null);
                if (illustrationJavaLangObjectNull) {
                    illustration.toggleMode();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel illustration = mIllustration;
                boolean illustrationJavaLangObjectNull = false;
                illustrationJavaLangObjectNull = (illustration) != (null);
                if (illustrationJavaLangObjectNull) {
                    illustration.onActionClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): animationState
        flag 1 (0x2L): illustration
        flag 2 (0x4L): illustration.imageVisibility
        flag 3 (0x8L): illustration.manualVisibility
        flag 4 (0x10L): illustration.overlayAlpha
        flag 5 (0x20L): illustration.rotationEnabled
        flag 6 (0x40L): illustration.rotateIcon
        flag 7 (0x80L): illustration.controlAlpha
        flag 8 (0x100L): illustration.interactive
        flag 9 (0x200L): illustration.iconResource
        flag 10 (0x400L): illustration.hotspotAdapter
        flag 11 (0x800L): illustration.layoutManager
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
