/*
 * Keeps the illustration search screen in step with two observed models: a HotspotViewModel drives
 * the picture and the hotspot list, and a SearchBarViewModel is passed on to the two included
 * layouts. Setters and change notices only OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the model properties
 * whose bits are set, and writes them to the views. Touch events come back from the picture
 * through two callback objects and go to the current hotspot model. Each include is invalidated,
 * given the lifecycle owner and executed along with this binding.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.ui.home.illustration.HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.HotspotStaticImageView;
import com.sysalio.driversguide.ui.home.illustration.HotspotViewModel;
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot;

import app.brand.RecyclerViewBindings;
import app.databinding.callbacks.BindingCallbackFactory;
import app.databinding.callbacks.ImagePressedCallbackFactory;
import app.ui.screens.SearchBarViewModel;

import com.mini.driversguide.usa.R;

/**
 * Binds R.layout.fragment_search_by_illustration (root FrameLayout, picture binding_1, hotspot
 * list binding_2, and the included view_fab_scrim and view_search_fab): the picture shows the
 * model's bitmap, hotspots and selection, the list its rows; a released hotspot opens its target
 * and a pressed one is selected.
 */
public class SearchByIllustrationBinding extends FragmentSearchByIllustrationBinding
    implements BindingCallbackFactory.HotspotCallback, ImagePressedCallbackFactory.ImagePressedCallback {

    /**
     * sIncludes tells mapBindings that slot 0 holds the two includes. sViewsWithIds is null, so no
     * view is collected by id alone.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Five slots: 0 root, 1 picture, 2 list, 3 and 4 the two includes placed in the root.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {3, 4},
            new int[] {R.layout.view_fab_scrim,
                R.layout.view_search_fab});
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final HotspotStaticImageView mboundView1;
    @NonNull
    private final RecyclerView mboundView2;
    @NonNull
    private final FabScrimBinding mboundView3;
    @NonNull
    private final ControlsBinding mboundView4;
    // listeners
    private final HotspotImageView.OnHotspotClickListener mCallback1;
    private final HotspotImageView.OnImageHotspotPressedListener mCallback2;

    /**
     * mapBindings fills a five-entry array whose indices match the slots named in sIncludes; the
     * private constructor unpacks it.
     */
    public SearchByIllustrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchByIllustrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 the hotspot model, 1 the search bar model.
        super(bindingComponent, root, 2);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each found view has its tag cleared, and the root tag is then set to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (HotspotStaticImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FabScrimBinding) bindings[3];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (ControlsBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in onHotspotClick and onImagePressed, and both
        // callbacks route to this object.
        mCallback1 = new BindingCallbackFactory(this, 1);
        mCallback2 = new ImagePressedCallbackFactory(this, 2);
        // Sets the full-pass bit, so the first executeBindings writes every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. The includes keep flags of their own,
                // so they are invalidated separately.
                mDirtyFlags = 0x100L;
        }
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, then each include, so work pending in an
        // include alone still reports true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70 is the id for hotspotViewModel and 51 for searchBarViewModel. Other ids return false.
        if (70 == variableId) {
            setHotspotViewModel((HotspotViewModel) variable);
        }
        else if (51 == variableId) {
            setSearchBarViewModel((SearchBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHotspotViewModel(@Nullable HotspotViewModel HotspotViewModel) {
        // Slot 0 is now observed: the new model's change notices reach onFieldChange with
        // localFieldId 0, and any previous model stops being observed.
        updateRegistration(0, HotspotViewModel);
        this.mHotspotViewModel = HotspotViewModel;
        synchronized(this) {
            // 0x1 alone makes executeBindings reread every hotspot property, since each of those
            // masks contains it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setSearchBarViewModel(@Nullable SearchBarViewModel SearchBarViewModel) {
        // Slot 1 is observed in the same way; bit 0x2 only hands the model to the two includes
        // again.
        updateRegistration(1, SearchBarViewModel);
        this.mSearchBarViewModel = SearchBarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHotspotViewModel(fieldId);
            case 1 :
                // For the search bar model only a whole-object notice (fieldId 0) counts. Any
                // other property id falls out of the switch and returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * Maps a property id of the hotspot model to its dirty bit. For example, a notice with id 105
     * sets 0x10, so only the selected hotspot is reread. Unknown ids return false and leave the
     * flags unchanged.
     */
    private boolean onChangeHotspotViewModel(int fieldId) {
        // updateBitmap notifies 70 and 26, setEntry 2 and 65, a new selection 105.
        long flag;
        switch (fieldId) {
            case 0: flag = 0x1L; break;
            case 70: flag = 0x4L; break;
            case 65: flag = 0x8L; break;
            case 105: flag = 0x10L; break;
            case 26: flag = 0x20L; break;
            case 2: flag = 0x40L; break;
            default: return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a notice that arrives during
            // this pass sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HotspotViewModel hotspotViewModel = mHotspotViewModel;
        SearchBarViewModel searchBarViewModel = mSearchBarViewModel;
        Bitmap hotspotViewModelBitmap = null;
        java.util.List<PictureSearchHotspot> hotspotViewModelHotspots = null;
        PictureSearchHotspot hotspotViewModelSelectedHotspot = null;
        int hotspotViewModelImageVisibility = 0;
        RecyclerView.Adapter hotspotViewModelAdapter = null;
        RecyclerView.LayoutManager hotspotViewModelLayoutManager = null;

        // Every mask below includes 0x1 (model replaced) and 0x100 (full pass).
        if ((dirtyFlags & 0x17dL) != 0 && hotspotViewModel != null) {
            if ((dirtyFlags & 0x105L) != 0) {
                hotspotViewModelBitmap = hotspotViewModel.getBitmap();
            }
            if ((dirtyFlags & 0x109L) != 0) {
                hotspotViewModelHotspots = hotspotViewModel.getHotspots();
            }
            if ((dirtyFlags & 0x111L) != 0) {
                hotspotViewModelSelectedHotspot = hotspotViewModel.getSelectedHotspot();
            }
            if ((dirtyFlags & 0x121L) != 0) {
                hotspotViewModelImageVisibility = hotspotViewModel.getImageVisibility();
            }
            if ((dirtyFlags & 0x141L) != 0) {
                hotspotViewModelAdapter = hotspotViewModel.getAdapter();
            }
            if ((dirtyFlags & 0x101L) != 0) {
                hotspotViewModelLayoutManager = hotspotViewModel.getLayoutManager();
            }
        }
        // The listeners are attached only on a full pass, because the callback fields are final
        // and never change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView1.setOnHotspotClickListener(mCallback1);
            this.mboundView1.setOnImageHotspotPressedListener(mCallback2);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.mboundView1.setImageBitmap(hotspotViewModelBitmap);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.mboundView1.setHotspots(hotspotViewModelHotspots);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.mboundView1.setPressedRowHotspot(hotspotViewModelSelectedHotspot);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.mboundView1.setVisibility(hotspotViewModelImageVisibility);
        }
        // The layout manager is created anew on each read, so it is set only with the model.
        if ((dirtyFlags & 0x101L) != 0) {
            RecyclerViewBindings.bindLayoutManager(this.mboundView2, hotspotViewModelLayoutManager);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            RecyclerViewBindings.bindAdapter(this.mboundView2, hotspotViewModelAdapter);
        }
        // Both includes receive the same SearchBarViewModel, null included.
        if ((dirtyFlags & 0x102L) != 0) {
            this.mboundView3.setViewModel(searchBarViewModel);
            this.mboundView4.setPlayerModel(searchBarViewModel);
        }
        // The includes run their pending bindings in this same pass, after this layout's own views
        // are set.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // callback impls
    @Override
    public final void onHotspotClick(int sourceId, PictureSearchHotspot hotspot) {
        // The model is read once into a local, so the null test and the call use the same
        // reference.
        HotspotViewModel hotspotViewModel = mHotspotViewModel;
        // Events with no model are dropped.
        if (hotspotViewModel != null) {
            hotspotViewModel.openHotspot(hotspot);
        }
    }
    @Override
    public final void onImagePressed(int sourceId, boolean pressed, PictureSearchHotspot hotspot) {
        HotspotViewModel hotspotViewModel = mHotspotViewModel;
        if (hotspotViewModel != null) {
            hotspotViewModel.updateSelection(pressed, hotspot);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hotspotViewModel
        flag 1 (0x2L): searchBarViewModel
        flag 2 (0x4L): hotspotViewModel.bitmap
        flag 3 (0x8L): hotspotViewModel.hotspots
        flag 4 (0x10L): hotspotViewModel.selectedHotspot
        flag 5 (0x20L): hotspotViewModel.imageVisibility
        flag 6 (0x40L): hotspotViewModel.adapter
        flag 7 (0x80L): unused
        flag 8 (0x100L): null
    flag mapping end*/
}
