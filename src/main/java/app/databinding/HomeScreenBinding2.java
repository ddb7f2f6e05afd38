/*
 * Binds a SearchBarViewModel (animationState) and an IllustrationViewModel to a home screen. The
 * screen holds two included layouts (fabScrim, searchFab), a hotspot RecyclerView, logoImage,
 * visibilityToggle, touchScrim and fabContainer. A property change from either model sets a bit in
 * mDirtyFlags. executeBindings then takes and clears the bits, reads from the illustration only
 * the values whose bits are set, and pushes each value to its view. Two ClickListener instances
 * route taps on logoImage and visibilityToggle into onClick, which calls whichever illustration is
 * current at tap time. In this class the animation state is only handed to the two included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.ImageViewBindings;
import app.brand.RecyclerViewBindings;
import callback.ClickListener;
import app.ui.screens.SearchBarViewModel;

import com.sysalio.driversguide.ui.home.illustration.HotspotRowAdapter;
import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView;
import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;
import com.mini.driversguide.usa.R;

public class HomeScreenBinding2 extends OnBoardBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The root (slot 0) includes view_fab_scrim at slot 6 and view_search_fab at
        // slot 7. The views with ids container_view and on_board_animation_view are put into slots
        // 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {6, 7},
            new int[] {R.layout.view_fab_scrim, R.layout.view_search_fab});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_view, 8);
        sViewsWithIds.put(R.id.on_board_animation_view, 9);
    }
    // views
    private final LinearLayout fabContainer;
    private final app.databinding.FabScrimBinding fabScrim;
    private final app.databinding.ControlsBinding searchFab;
    private final FrameLayout rootFrame;
    // listeners
    private final View.OnClickListener scrimClickListener;
    private final View.OnClickListener searchClickListener;
    // Dirty flags
    private long mDirtyFlags = -1L;
    public HomeScreenBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 is the animation state and slot 1
        // the illustration. The views in slots 8 and 9 are passed on without having their tags
        // cleared.
        super(bindingComponent, root, 2,
            (ImageView) bindings[3]
            , (FrameLayout) bindings[8]
            , (OnBoardAnimationView) bindings[9]
            , (RecyclerView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[4]
            );
        this.visibilityToggle.setTag(null);
        this.logoImage.setTag(null);
        this.fabContainer = (LinearLayout) bindings[1];
        this.fabContainer.setTag(null);
        this.fabScrim = (app.databinding.FabScrimBinding) bindings[6];
        setContainedBinding(this.fabScrim);
        this.searchFab = (app.databinding.ControlsBinding) bindings[7];
        setContainedBinding(this.searchFab);
        this.touchScrim.setTag(null);
        this.recyclerView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        this.scrimClickListener = new ClickListener(this, 1);
        this.searchClickListener = new ClickListener(this, 2);
        invalidateAll();
    }
    
    /**
     * 0x1000 is part of every mask in executeBindings, so assigning it alone, and dropping other
     * bits, still refreshes every view. Both included bindings are invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        fabScrim.invalidateAll();
        searchFab.invalidateAll();
        requestRebind();
    }
    /**
     * Pending if this binding has any dirty bit or if either included binding has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fabScrim.hasPendingBindings()) {
            return true;
        }
        if (searchFab.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Variable id 51 sets the animation state and 161 the illustration. Any other id changes
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (51 == variableId) {
            setAnimationState((SearchBarViewModel) variable);
        }
        else if (161 == variableId) {
            setIllustration((IllustrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Observes the animation state as slot 0 and sets bit 0x1. In executeBindings that bit only
     * reaches the 0x1001 mask, so replacing the animation state rebinds the two included layouts
     * and re-reads no illustration value.
     */
    @Override
    public void setAnimationState(SearchBarViewModel AnimationState) {
        updateRegistration(0, AnimationState);
        this.mAnimationState = AnimationState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    /**
     * Observes the illustration as slot 1 and sets bit 0x2, which every illustration mask
     * contains, so all ten illustration values are re-read and rebound.
     */
    @Override
    public void setIllustration(IllustrationViewModel Illustration) {
        updateRegistration(1, Illustration);
        this.mIllustration = Illustration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fabScrim.setLifecycleOwner(lifecycleOwner);
        searchFab.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChange((SearchBarViewModel) object, fieldId);
            case 1 :
                return onPresenterChange((IllustrationViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 on the animation state counts; it sets 0x1.
     */
    private boolean onContentChange(SearchBarViewModel Content, int fieldId) {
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
     * Each illustration property id owns one bit that feeds one view. 26→0x4 fabContainer
     * visibility. 20→0x8 touchScrim visibility. 86→0x10 logoImage alpha. 87→0x20 logoImage click
     * enabling. 88→0x40 logoImage source. 112→0x80 visibilityToggle alpha. 113→0x100
     * visibilityToggle click enabling. 78→0x200 visibilityToggle source. 2→0x400 recyclerView
     * adapter. 126→0x800 recyclerView layout manager. Id 0 sets 0x2, which refreshes them all, and
     * any other id returns false.
     */
    private boolean onPresenterChange(IllustrationViewModel Presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 20: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 86: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 87: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 88: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 112: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 113: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 78: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 126: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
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
        // These defaults are what reach the views when the illustration is null. Both alphas
        // become 0f, both visibilities become 0 (View.VISIBLE), both clickable flags become false,
        // and the recycler gets null for its adapter and layout manager.
        int illustrationManualVisibility = 0;
        boolean illustrationRotationEnabled = false;
        int illustrationRotateIcon = 0;
        int illustrationIconResource = 0;
        SearchBarViewModel animationState = this.mAnimationState;
        RecyclerView.LayoutManager illustrationLayoutManager = null;
        int illustrationImageVisibility = 0;
        float illustrationControlAlpha = 0f;

        boolean illustrationInteractive = false;
        HotspotRowAdapter illustrationHotspotView = null;
        IllustrationViewModel illustration = this.mIllustration;

        float illustrationOverlayAlpha = 0f;

        // 0x1ffe is every bit except 0x1. When only the animation state has changed (flags 0x1),
        // 0x1ffe & 0x1 is 0, so no illustration getter runs and only the 0x1001 block below
        // applies.
        if ((dirtyFlags & 0x1ffeL) != 0) {

                if (((dirtyFlags & 0x1006L) != 0)) {
                        if (illustration != null) {
                            // read illustration.imageVisibility
                            illustrationImageVisibility = illustration.getImageVisibility();
                        }
                }
                if (((dirtyFlags & 0x1022L) != 0)) {
                        if (illustration != null) {
                            // read illustration.rotationEnabled
                            illustrationRotationEnabled = illustration.isRotationEnabled();
                        }
                }
                if (((dirtyFlags & 0x1102L) != 0)) {
                        if (illustration != null) {
                            // read illustration.interactive
                            illustrationInteractive = illustration.isInteractive();
                        }
                }
                if (((dirtyFlags & 0x1012L) != 0)) {
                        if (illustration != null) {
                            // read illustration.overlayAlpha
                            illustrationOverlayAlpha = illustration.getOverlayAlpha();
                        }
                }
                if (((dirtyFlags & 0x100aL) != 0)) {
                        if (illustration != null) {
                            // read illustration.manualVisibility
                            illustrationManualVisibility = illustration.getManualVisibility();
                        }
                }
                if (((dirtyFlags & 0x1202L) != 0)) {
                        if (illustration != null) {
                            // read illustration.iconResource
                            illustrationIconResource = illustration.getIconResource();
                        }
                }
                if (((dirtyFlags & 0x1082L) != 0)) {
                        if (illustration != null) {
                            // read illustration.controlAlpha
                            illustrationControlAlpha = illustration.getControlAlpha();
                        }
                }
                if (((dirtyFlags & 0x1042L) != 0)) {
                        if (illustration != null) {
                            // read illustration.rotateIcon
                            illustrationRotateIcon = illustration.getRotateIcon();
                        }
                }
                if (((dirtyFlags & 0x1802L) != 0)) {
                        if (illustration != null) {
                            // read illustration.layoutManager
                            illustrationLayoutManager = illustration.getLayoutManager();
                        }
                }
                if (((dirtyFlags & 0x1402L) != 0)) {
                        if (illustration != null) {
                            // read illustration.hotspotView
                            illustrationHotspotView = illustration.getHotspotView();
                        }
                }
        }
        if ((dirtyFlags & 0x1012L) != 0) {
            // View.setAlpha(float) exists only from API 11, so on older builds the alpha is simply
            // not set.
            if(getBuildSdkInt() >= 11) {
                this.logoImage.setAlpha(illustrationOverlayAlpha);
            }
        }
        if ((dirtyFlags & 0x1042L) != 0) {
            ImageViewBindings.bindImageSrc(this.logoImage, illustrationRotateIcon);
        }
        if ((dirtyFlags & 0x1022L) != 0) {
            // Sets the listener and makes logoImage clickable only while rotationEnabled is true.
            // Taps therefore reach onClick case 1 only in that state.
            ViewBindingAdapter.setOnClick(this.logoImage, scrimClickListener, illustrationRotationEnabled);
        }
        // The same animation state object goes to both included bindings, each through its own
        // setter.
        if ((dirtyFlags & 0x1001L) != 0) {
            this.fabScrim.setViewModel(animationState);
            this.searchFab.setPlayerModel(animationState);
        }
        if ((dirtyFlags & 0x1006L) != 0) {
            this.fabContainer.setVisibility(illustrationImageVisibility);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            RecyclerViewBindings.bindAdapter(this.recyclerView, illustrationHotspotView);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.recyclerView, illustrationLayoutManager);
        }
        if ((dirtyFlags & 0x100aL) != 0) {
            this.touchScrim.setVisibility(illustrationManualVisibility);
        }
        if ((dirtyFlags & 0x1082L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.visibilityToggle.setAlpha(illustrationControlAlpha);
            }
        }
        if ((dirtyFlags & 0x1202L) != 0) {
            ImageViewBindings.bindImageSrc(this.visibilityToggle, illustrationIconResource);
        }
        if ((dirtyFlags & 0x1102L) != 0) {
            // Taps on visibilityToggle reach onClick case 2 only while interactive is true.
            ViewBindingAdapter.setOnClick(this.visibilityToggle, searchClickListener, illustrationInteractive);
        }
        // Runs the included bindings' pending work in this same pass, after they received the
        // animation state above.
        executeBindingsOn(fabScrim);
        executeBindingsOn(searchFab);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source id 1 (logoImage) calls onActionClicked and id 2 (visibilityToggle) calls
        // toggleMode. The illustration is read when the tap happens, so a null illustration turns
        // the tap into a no-op. The clicked view itself is not used.
        switch(sourceId) {
            case 1: {
                IllustrationViewModel illustration = this.mIllustration;

                boolean illustrationJavaLangObjectNull = false;



                illustrationJavaLangObjectNull = (illustration) != (null);
                if (illustrationJavaLangObjectNull) {




                    illustration.onActionClicked();
                }
                break;
            }
            case 2: {
                IllustrationViewModel illustration = this.mIllustration;

                boolean illustrationJavaLangObjectNull = false;



                illustrationJavaLangObjectNull = (illustration) != (null);
                if (illustrationJavaLangObjectNull) {




                    illustration.toggleMode();
                }
                break;
            }
        }
    }
}
