/*
 * Binds an illustration view model to a 360-degree exterior hotspot image view, and hands the
 * view's hotspot-click, image-press and position events back to that model. Setters and
 * onFieldChange record which view-model properties changed as bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits and pushes only the affected values
 * into the view. Bit 0x1000 marks a full refresh: invalidateAll sets it, every mask includes it,
 * and it alone triggers wiring the three listeners. Those listeners are built once with this
 * binding, which implements the three callback interfaces they serve.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.HotspotImageView.OnHotspotClickListener;
import com.sysalio.driversguide.ui.home.illustration.HotspotImageView.OnImageHotspotPressedListener;
import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;
import com.sysalio.driversguidecore.model.data.Manual;
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot;

import java.util.List;

import app.databinding.callbacks.BindingCallbackFactory;
import app.databinding.callbacks.ExteriorChangeCallbackFactory;
import app.databinding.callbacks.ImagePressedCallbackFactory;

public class Exterior360HotspotBinding extends ViewDataBindingBase2 implements BindingCallbackFactory.HotspotCallback, ImagePressedCallbackFactory.ImagePressedCallback, ExteriorChangeCallbackFactory.ExteriorChangeCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to the full-refresh bit. Each view-model property owns one bit from
     * 0x1 to 0x800.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    private final OnHotspotClickListener hotspotClickCallback;
    /**
     * The listener objects are final and created once, so each full refresh reattaches the same
     * instances.
     */
    private final OnImageHotspotPressedListener imagePressedCallback;
    private final Exterior360HotspotImageView.ExteriorViewChangeListener exteriorChangeCallback;

    public Exterior360HotspotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 2-slot array: slot 0 is the root layout and slot 1 the exterior
        // image view. INCLUDES and VIEWS_WITH_IDS are both null, so no included layouts or id-only
        // views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    private Exterior360HotspotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the single slot, 0, holds the view model
        // registered in setViewModel.
        super(bindingComponent, root, 1
            , (Exterior360HotspotImageView) bindings[1]
            );
        // Clears the tags data binding used to locate these views; setRootTag then ties the root
        // to this binding.
        this.exteriorView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        hotspotClickCallback = new BindingCallbackFactory(this, 2);
        imagePressedCallback = new ImagePressedCallbackFactory(this, 3);
        exteriorChangeCallback = new ExteriorChangeCallbackFactory(this, 1);
        // Schedules the first full bind; nothing reaches the view until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, leaving only the full-refresh bit. Because every mask
                // in executeBindings includes it, the next pass rereads every property and
                // reattaches the listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by onFieldChange since the last pass, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 161 is the generated id of the view-model variable; any other id returns false and
            // leaves the binding unchanged.
            if (161 == variableId) {
                setViewModel((IllustrationViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IllustrationViewModel ViewModel) {
        // Registers the model as observed local field 0 in place of any earlier model, so its
        // property changes arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model, or null, causes every property to be
            // reread. With null, each value falls back to the default declared in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; the cast matches the type registered in setViewModel.
                return onChangeViewModel((IllustrationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(IllustrationViewModel ViewModel, int fieldId) {
        // Maps each changed property id to one dirty bit; fieldId 0 means the whole object changed
        // and sets 0x1, forcing a full reread. Example: id 32 sets 0x2, which only the rotation
        // mask 0x1003 contains, so the next pass calls only setCurrentPosition. Unknown ids return
        // false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 32: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 62: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 65: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 70: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 79: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 102: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 83: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 105: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 114: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 152: {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change that arrives while the view
            // is being updated sets fresh bits and is handled in a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IllustrationViewModel viewModel = mViewModel;
        PictureSearchHotspot viewModelSelectedHotspot = null;
        int viewModelRotation = 0;
        Manual viewModelManual = null;
        List viewModelHotspots = null;
        boolean viewModelReturnAnimation = false;
        boolean viewModelInteriorVisible = false;
        SparseArray viewModelVehicleImages = null;
        boolean viewModelHintsHidden = false;
        boolean viewModelIntroDismissed = false;
        Bitmap viewModelBitmap = null;
        Exterior360HotspotImageView.RotationListener viewModelGestureListener = null;
        Exterior360HotspotImageView.OnBoardingListener viewModelOnBoardingListener = null;
        // 0x1fff is the union of the twelve property bits (0xfff) and the full-refresh bit 0x1000,
        // so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // each value is read only when its flag is dirty and the view model is set
            if ((dirtyFlags & 0x1201L) != 0 && viewModel != null) {
                viewModelSelectedHotspot = viewModel.getSelectedHotspot();
            }
            if ((dirtyFlags & 0x1003L) != 0 && viewModel != null) {
                viewModelRotation = viewModel.getRotation();
            }
            if ((dirtyFlags & 0x1001L) != 0 && viewModel != null) {
                viewModelManual = viewModel.getManual();
            }
            if ((dirtyFlags & 0x1009L) != 0 && viewModel != null) {
                viewModelHotspots = viewModel.getHotspots();
            }
            if ((dirtyFlags & 0x1101L) != 0 && viewModel != null) {
                viewModelReturnAnimation = viewModel.isInteracting();
            }
            if ((dirtyFlags & 0x1021L) != 0 && viewModel != null) {
                viewModelInteriorVisible = viewModel.isExteriorMode();
            }
            if ((dirtyFlags & 0x1801L) != 0 && viewModel != null) {
                viewModelVehicleImages = viewModel.getImagePaths();
            }
            if ((dirtyFlags & 0x1081L) != 0 && viewModel != null) {
                viewModelHintsHidden = viewModel.isHintsHidden();
            }
            if ((dirtyFlags & 0x1005L) != 0 && viewModel != null) {
                viewModelIntroDismissed = viewModel.isIntroDone();
            }
            if ((dirtyFlags & 0x1011L) != 0 && viewModel != null) {
                viewModelBitmap = viewModel.getBitmap();
            }
            if ((dirtyFlags & 0x1401L) != 0 && viewModel != null) {
                viewModelGestureListener = viewModel.getGestureListener();
            }
            if ((dirtyFlags & 0x1041L) != 0 && viewModel != null) {
                viewModelOnBoardingListener = viewModel.getViewStateListener();
            }
        }
        // Each view setter is guarded by the same mask used to read its value, so it fires only
        // when that value was reread in this pass; with a null model it receives the declared
        // default (null, 0 or false).
        if ((dirtyFlags & 0x1001L) != 0) {
            exteriorView.setManual(viewModelManual);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            exteriorView.setCurrentPosition(viewModelRotation);
        }
        // The listeners depend on no property, so they are attached only on a full refresh: once
        // after construction and again after each invalidateAll.
        if ((dirtyFlags & 0x1000L) != 0) {
            exteriorView.setExteriorViewChangeListener(exteriorChangeCallback);
            exteriorView.setOnHotspotClickListener(hotspotClickCallback);
            exteriorView.setOnImageHotspotPressedListener(imagePressedCallback);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            exteriorView.setHasShownIntroAnimation(viewModelIntroDismissed);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            exteriorView.setHotspots(viewModelHotspots);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            exteriorView.setImageBitmap(viewModelBitmap);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            exteriorView.setInteriorVisible(viewModelInteriorVisible);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            exteriorView.setOnBoardingListener(viewModelOnBoardingListener);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            exteriorView.setIsLandscape(viewModelHintsHidden);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            // Runs on every pass where 0x100 or a full refresh is dirty, passing the isInteracting
            // value whether it is true or false.
            exteriorView.startReturnAnimation(viewModelReturnAnimation);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            exteriorView.setPressedRowHotspot(viewModelSelectedHotspot);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            exteriorView.setRotationListener(viewModelGestureListener);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            exteriorView.setVehicleImages(viewModelVehicleImages);
        }
    }
    // callback impls
    @Override
    public final void onImagePressed(int id, boolean isInterior, PictureSearchHotspot hotspot) {
        // localize variables for thread safety
        // viewModel.updateHotspotView(isInterior, hotspot)
        IllustrationViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model set, the press is dropped; the id that tells the listeners apart is not
        // used.
        if (viewModelJavaLangObjectNull) {
            viewModel.updateHotspotView(isInterior, hotspot);
        }
    }
    @Override
    public final void onHotspotClick(int id, PictureSearchHotspot hotspot) {
        // localize variables for thread safety
        // viewModel.openHotspot(hotspot)
        IllustrationViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Same pattern: a click with no model set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.openHotspot(hotspot);
        }
    }
    @Override
    public final void onPositionChanged(int id, int position) {
        // localize variables for thread safety
        // viewModel.onIndexChanged(position)
        IllustrationViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A position change with no model set is dropped, so the model's index is not updated.
        if (viewModelJavaLangObjectNull) {
            viewModel.onIndexChanged(position);
        }
    }
}
