/*
 * Binds the home screen layout to two observable models. A SearchBarViewModel is handed down to
 * two included layouts. An IllustrationViewModel drives the logo, navigation container, overlay,
 * touch scrim, animation view, hotspot list and mode toggle. Setters and property-change callbacks
 * only OR bits into mDirtyFlags under the object lock and request a rebind. executeBindings later
 * snapshots and clears those bits, calls just the getters whose bits are set, and writes just the
 * affected views. Bit 0x4000 means invalidate-all and appears in every mask, and both click
 * listeners come back through onClick keyed by source id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView;
import com.mini.driversguide.usa.R;

public class HomeScreenBinding extends OnBoardBinding implements callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at index 0 carries the two included layouts at binding slots 8
        // and 9, and container_view is found by its id into slot 10; mapBindings fills an Object[]
        // of that size.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {8, 9},
            new int[] {R.layout.view_fab_scrim, R.layout.view_search_fab});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_view, 10);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Held so that invalidation, pending checks, the lifecycle owner and execution can all be
     * forwarded to the two included bindings.
     */
    private final app.databinding.FabScrimBinding mboundView8;
    private final app.databinding.ControlsBinding mboundView9;
    /**
     * These two views are bound here rather than in the base class; overlayLayout only ever
     * receives the background color.
     */
    private final android.widget.LinearLayout navContainer;
    private final android.widget.RelativeLayout overlayLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;

    public HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy once and returns views and include bindings
        // indexed by the slot numbers fixed in the static block; the private constructor then
        // casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1, which updateRegistration uses
        // for animationState and illustration respectively.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (OnBoardAnimationView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        // Clearing each bound view's tag removes the marker that mapBindings matched on to locate
        // it.
        this.logoImage.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (app.databinding.FabScrimBinding) bindings[8];
        // Registering the include as contained means a rebind it requests is forwarded to this
        // binding and carried out by this binding's executeBindings.
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (app.databinding.ControlsBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.navContainer = (android.widget.LinearLayout) bindings[1];
        this.navContainer.setTag(null);
        this.overlayLayout = (android.widget.RelativeLayout) bindings[3];
        this.overlayLayout.setTag(null);
        this.onBoardAnimationView.setTag(null);
        this.recyclerView.setTag(null);
        this.touchScrim.setTag(null);
        this.visibilityToggle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new callback.ClickListener(this, 1);
        mCallback10 = new callback.ClickListener(this, 2);
        // Comes last so every view field and listener is assigned before the first full pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops pending per-property bits, which costs
                // nothing because 0x4000 is in every mask. In the constructor it also replaces the
                // all-ones initial value.
                mDirtyFlags = 0x4000L;
        }
        // The includes are invalidated too, because executeBindingsOn at the end of a pass only
        // applies whatever they already have marked dirty.
        mboundView8.invalidateAll();
        mboundView9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, because this binding flushes both of them
        // during its own pass.
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to both includes, so all three bindings share one lifecycle.
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 51 takes a SearchBarViewModel and 161 an IllustrationViewModel; an object of
        // the wrong type for either id throws ClassCastException at the cast.
        if (51 == variableId) {
            setAnimationState((app.ui.screens.SearchBarViewModel) variable);
        }
        else if (161 == variableId) {
            setIllustration((com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnimationState(app.ui.screens.SearchBarViewModel AnimationState) {
        // Moves the change listener in observer slot 0 to the new model, so later changes on the
        // old model no longer mark this binding dirty; passing null just unregisters.
        updateRegistration(0, AnimationState);
        this.mAnimationState = AnimationState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about variable 51 before the rebind is scheduled.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIllustration(com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel Illustration) {
        updateRegistration(1, Illustration);
        this.mIllustration = Illustration;
        // Bit 0x2 is part of all twelve illustration masks in executeBindings, so replacing the
        // model reruns every illustration-driven view update.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot given to updateRegistration. Returning true makes the
        // library schedule a rebind; false leaves the views alone.
        switch (localFieldId) {
            case 0 :
                return onChangeAnimationState((app.ui.screens.SearchBarViewModel) object, fieldId);
            case 1 :
                return onChangeIllustration((com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only property id 0 sets bit 0x1; any other id returns false and triggers nothing.
     */
    private boolean onChangeAnimationState(app.ui.screens.SearchBarViewModel AnimationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each property id sets one bit that executeBindings tests. For example, id 21 sets 0x10, so
     * mask 0x4012 rereads getBackgroundColor and rebinds the overlay background. Id 0 sets 0x2 and
     * reruns every illustration binding. Ids with no branch return false.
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
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 113) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change arriving mid-pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever a getter is skipped. If illustration is null, the dirty
        // views receive 0, false or null, for instance an alpha of 0 and a visibility value of 0.
        float illustrationControlAlpha = 0;
        app.ui.screens.SearchBarViewModel animationState = mAnimationState;
        com.sysalio.driversguide.ui.home.illustration.HotspotRowAdapter illustrationHotspotAdapter = null;
        com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel illustration = mIllustration;
        float illustrationOverlayAlpha = 0;
        int illustrationManualVisibility = 0;
        int illustrationRotateIcon = 0;
        int illustrationBackgroundColor = 0;
        int illustrationAnimationVisibility = 0;
        int illustrationIconResource = 0;
        androidx.recyclerview.widget.RecyclerView.LayoutManager illustrationLayoutManager = null;
        boolean illustrationInteractive = false;
        boolean illustrationRotationEnabled = false;
        int illustrationImageVisibility = 0;

        // 0x7ffe covers bits 1 through 14, every bit except animationState's 0x1, so a change to
        // animationState alone skips all illustration getters.
        if ((dirtyFlags & 0x7ffeL) != 0) {
            // Each mask is 0x4000 (invalidate all) | 0x2 (model replaced) | the property's own
            // bit; here 0x10 comes from property id 21.
            if ((dirtyFlags & 0x4012L) != 0 && illustration != null) {
                illustrationBackgroundColor = illustration.getBackgroundColor();
            }
            if ((dirtyFlags & 0x4202L) != 0 && illustration != null) {
                illustrationInteractive = illustration.isInteractive();
            }
            if ((dirtyFlags & 0x400aL) != 0 && illustration != null) {
                illustrationManualVisibility = illustration.getManualVisibility();
            }
            if ((dirtyFlags & 0x4102L) != 0 && illustration != null) {
                illustrationControlAlpha = illustration.getControlAlpha();
            }
            if ((dirtyFlags & 0x4082L) != 0 && illustration != null) {
                illustrationRotateIcon = illustration.getRotateIcon();
            }
            if ((dirtyFlags & 0x4042L) != 0 && illustration != null) {
                illustrationRotationEnabled = illustration.isRotationEnabled();
            }
            if ((dirtyFlags & 0x4022L) != 0 && illustration != null) {
                illustrationOverlayAlpha = illustration.getOverlayAlpha();
            }
            // Mask 0x5002 holds bit 0x1000, which property id 2 sets, so only that change, a new
            // model or full invalidation re-reads the hotspot adapter.
            if ((dirtyFlags & 0x5002L) != 0 && illustration != null) {
                illustrationHotspotAdapter = illustration.getHotspotView();
            }
            if ((dirtyFlags & 0x4402L) != 0 && illustration != null) {
                illustrationIconResource = illustration.getIconResource();
            }
            if ((dirtyFlags & 0x6002L) != 0 && illustration != null) {
                illustrationLayoutManager = illustration.getLayoutManager();
            }
            if ((dirtyFlags & 0x4006L) != 0 && illustration != null) {
                illustrationImageVisibility = illustration.getImageVisibility();
            }
            if ((dirtyFlags & 0x4802L) != 0 && illustration != null) {
                illustrationAnimationVisibility = illustration.getHintVisibility();
            }
        }
        if ((dirtyFlags & 0x4022L) != 0) {
            // View.setAlpha exists only from API level 11, so the alpha update is skipped on older
            // platforms.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.logoImage.setAlpha(illustrationOverlayAlpha);
            }
        }
        if ((dirtyFlags & 0x4082L) != 0) {
            app.brand.ImageViewBindings.bindImageSrc(this.logoImage, illustrationRotateIcon);
        }
        if ((dirtyFlags & 0x4042L) != 0) {
            // setOnClick installs the listener and then sets clickable from the model flag, so the
            // logo is not clickable while rotation is disabled.
            ViewBindingAdapter.setOnClick(this.logoImage, mCallback9, illustrationRotationEnabled);
        }
        // Both includes get the same SearchBarViewModel, re-sent only when bit 0x1 or full
        // invalidation is set.
        if ((dirtyFlags & 0x4001L) != 0) {
            this.mboundView8.setViewModel(animationState);
            this.mboundView9.setPlayerModel(animationState);
        }
        if ((dirtyFlags & 0x4006L) != 0) {
            this.navContainer.setVisibility(illustrationImageVisibility);
        }
        if ((dirtyFlags & 0x4012L) != 0) {
            app.brand.LayoutBindings.bindBackground(this.overlayLayout, illustrationBackgroundColor);
        }
        if ((dirtyFlags & 0x4802L) != 0) {
            this.onBoardAnimationView.setVisibility(illustrationAnimationVisibility);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.recyclerView, illustrationHotspotAdapter);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            app.brand.RecyclerViewBindings.bindLayoutManager(this.recyclerView, illustrationLayoutManager);
        }
        if ((dirtyFlags & 0x400aL) != 0) {
            this.touchScrim.setVisibility(illustrationManualVisibility);
        }
        if ((dirtyFlags & 0x4102L) != 0) {
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.visibilityToggle.setAlpha(illustrationControlAlpha);
            }
        }
        if ((dirtyFlags & 0x4402L) != 0) {
            app.brand.ImageViewBindings.bindImageSrc(this.visibilityToggle, illustrationIconResource);
        }
        if ((dirtyFlags & 0x4202L) != 0) {
            // Same listener-plus-clickable pattern as the logo; here isInteractive decides whether
            // the toggle is clickable.
            ViewBindingAdapter.setOnClick(this.visibilityToggle, mCallback10, illustrationInteractive);
        }
        // Flushing the includes after they may have just received a new model lets their views
        // update in this same pass.
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView9);
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // Source 2 comes from the visibility toggle and calls toggleMode; source 1 comes from the
        // logo and calls onActionClicked. Any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel illustration = mIllustration;
                boolean illustrationJavaLangObjectNull = false;
                // A null illustration turns the tap into a no-op.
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
        flag 4 (0x10L): illustration.backgroundColor
        flag 5 (0x20L): illustration.overlayAlpha
        flag 6 (0x40L): illustration.rotationEnabled
        flag 7 (0x80L): illustration.rotateIcon
        flag 8 (0x100L): illustration.controlAlpha
        flag 9 (0x200L): illustration.interactive
        flag 10 (0x400L): illustration.iconResource
        flag 11 (0x800L): illustration.animationVisibility
        flag 12 (0x1000L): illustration.hotspotAdapter
        flag 13 (0x2000L): illustration.layoutManager
        flag 14 (0x4000L): invalidate all
    flag mapping end*/
}
