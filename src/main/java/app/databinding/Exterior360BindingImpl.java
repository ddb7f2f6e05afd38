/*
 * Connects one Exterior360HotspotImageView to an IllustrationViewModel in both directions. Setting
 * the view model makes this binding observe it in slot 0. Each property change it reports sets one
 * bit in mDirtyFlags and schedules a rebind. executeBindings later takes and clears those bits,
 * calls only the getters whose bits are set and pushes the results into the view. Bit 0x1000, set
 * by invalidateAll, forces every push and is the only case that installs the three callbacks,
 * which send view events back to whichever view model is bound when the event happens.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class Exterior360BindingImpl extends ViewDataBindingBase2
    implements app.databinding.callbacks.ExteriorChangeCallbackFactory.ExteriorChangeCallback,
        app.databinding.callbacks.BindingCallbackFactory.HotspotCallback,
        app.databinding.callbacks.ImagePressedCallbackFactory.ImagePressedCallback {

  /**
   * Null because the layout includes no other layouts; with viewsWithIds also null, mapBindings
   * collects only the one tagged root view.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds =
      null;

  // listeners
  @NonNull
  private final com.sysalio.driversguide.ui.home.illustration.HotspotImageView.OnHotspotClickListener mCallback2;

  /**
   * Built once in the constructor around this binding, which implements the matching callback
   * interface, and kept for the life of the binding.
   */
  @NonNull
  private final com.sysalio.driversguide.ui.home.illustration.HotspotImageView.OnImageHotspotPressedListener mCallback3;

  @NonNull
  private final com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView.ExteriorViewChangeListener mCallback1;

  public Exterior360BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of views mapBindings collects; the array it returns feeds the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private Exterior360BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 given to super is the count of observable slots, and slot 0 holds the view model;
    // bindings[0], the only mapped view, becomes exteriorView.
    super(bindingComponent, root, 1
      , (com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView) bindings[0]);
    // Clears the tag the layout used to locate this view, so it does not stay on the view.
    this.exteriorView.setTag(null);
    // Marks the root so this binding can later be looked up from the view.
    setRootTag(root);
    // listeners
    mCallback1 = new app.databinding.callbacks.ExteriorChangeCallbackFactory(this, 1);
    mCallback2 = new app.databinding.callbacks.BindingCallbackFactory(this, 2);
    mCallback3 = new app.databinding.callbacks.ImagePressedCallbackFactory(this, 3);
    // Marks everything dirty so the first executeBindings installs the listeners and pushes
    // initial values, which are all defaults until a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs because 0x1000 alone already satisfies every mask in
        // executeBindings, so earlier bits add nothing.
        mDirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from any change notification or invalidateAll until the next executeBindings clears
      // the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than the view model's, so a caller setting variables
    // generically can tell the value was ignored; a value of the wrong type fails the cast.
    boolean variableSet = true;
    // variable id 161: viewModel
    if (161 == variableId) {
      setViewModel((com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel ViewModel) {
    // Moves observation from any previous view model to this one in slot 0, so its later changes
    // arrive in onFieldChange with localFieldId 0; a null argument only stops observing.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 is in every read mask, so a new view model makes executeBindings reread and push
      // all twelve values, though not reinstall the listeners.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that its view model property changed.
    notifyPropertyChanged(161);
    // Schedules executeBindings rather than running it now, so several setter calls in a row are
    // handled in one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists; any other slot id is reported as unhandled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a property id reported by the view model to its dirty bit and returns true so a rebind
   * follows. An id not listed returns false and changes nothing. Id 0 means any property may have
   * changed and sets the same bit as a new view model.
   */
  private boolean onChangeViewModel(com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel ViewModel, int fieldId) {
    // field id 0: all properties
    if (fieldId == 0) {
      // Every bit is set inside the lock because executeBindings reads and clears the same field
      // there.
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // viewModel.currentPosition
    else if (fieldId == 32) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // viewModel.hasShownIntro
    else if (fieldId == 62) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // viewModel.hotspots
    else if (fieldId == 65) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // viewModel.bitmap
    else if (fieldId == 70) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    // viewModel.interiorMode
    else if (fieldId == 79) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    // viewModel.landscape
    else if (fieldId == 83) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    // viewModel.onBoardingListener
    else if (fieldId == 102) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    // viewModel.interacting
    else if (fieldId == 6) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    // viewModel.selectedHotspot
    else if (fieldId == 105) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    // viewModel.gestureListener
    else if (fieldId == 114) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    // viewModel.vehicleImages
    else if (fieldId == 152) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock before any view work, so a change that arrives
    // during this pass sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so every getter and push in this pass uses the same view model.
    com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel viewModel = mViewModel;
    // These defaults are what gets pushed when a bit is set but no view model is bound: position
    // 0, null bitmap, hotspots, images and listeners, and false for every flag.
    int illustrationViewModelCurrentPosition = 0;
    android.graphics.Bitmap imageViewModelBitmap = null;
    com.sysalio.driversguidecore.model.data.PictureSearchHotspot pressedRowHotspotViewModelSelectedHotspot = null;
    boolean introViewModelHasShownIntro = false;
    boolean viewModelGestureEnabled = false;
    android.util.SparseArray imageViewModelVehicleImages = null;
    java.util.List<com.sysalio.driversguidecore.model.data.PictureSearchHotspot> hotspotsJavaUtilListHotspot = null;
    com.sysalio.driversguidecore.model.data.Manual viewModelManual = null;
    boolean exteriorInteriorMode = false;
    boolean viewModelLandscape = false;
    com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView.OnBoardingListener viewModelOnBoardingListener = null;
    com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView.RotationListener viewModelGestureListener = null;

    // 0x1fff covers all thirteen bits, so no getter is called when nothing is dirty.
    if ((dirtyFlags & 0x1fffL) != 0) {


      // For example, a change with fieldId 105 sets only 0x200; 0x200 & 0x1201 is nonzero while
      // every other read mask gives 0, so only the selected hotspot is reread and pushed.
      if ((dirtyFlags & 0x1201L) != 0 && viewModel != null) {
        // read viewModel.selectedHotspot
        pressedRowHotspotViewModelSelectedHotspot = viewModel.getSelectedHotspot();
      }
      // The value comes from getRotation and goes to setCurrentPosition when bit 0x2, 0x1 or
      // 0x1000 is set.
      if ((dirtyFlags & 0x1003L) != 0 && viewModel != null) {
        // read viewModel.currentPosition
        illustrationViewModelCurrentPosition = viewModel.getRotation();
      }
      // The manual has no bit of its own, so it is refreshed only for a new view model, an
      // all-properties change or invalidateAll.
      if ((dirtyFlags & 0x1001L) != 0 && viewModel != null) {
        // read viewModel.manual
        viewModelManual = viewModel.getManual();
      }
      if ((dirtyFlags & 0x1009L) != 0 && viewModel != null) {
        // read viewModel.hotspots
        hotspotsJavaUtilListHotspot = viewModel.getHotspots();
      }
      if ((dirtyFlags & 0x1101L) != 0 && viewModel != null) {
        // read viewModel.interacting
        viewModelGestureEnabled = viewModel.isInteracting();
      }
      // Bit 0x20 reads isExteriorMode and passes the result to setInteriorVisible unchanged.
      if ((dirtyFlags & 0x1021L) != 0 && viewModel != null) {
        // read viewModel.interiorMode
        exteriorInteriorMode = viewModel.isExteriorMode();
      }
      if ((dirtyFlags & 0x1801L) != 0 && viewModel != null) {
        // read viewModel.vehicleImages
        imageViewModelVehicleImages = viewModel.getImagePaths();
      }
      // Bit 0x40 reads isHintsHidden and passes the result to setIsLandscape.
      if ((dirtyFlags & 0x1041L) != 0 && viewModel != null) {
        // read viewModel.landscape
        viewModelLandscape = viewModel.isHintsHidden();
      }
      if ((dirtyFlags & 0x1005L) != 0 && viewModel != null) {
        // read viewModel.hasShownIntro
        introViewModelHasShownIntro = viewModel.isIntroDone();
      }
      if ((dirtyFlags & 0x1011L) != 0 && viewModel != null) {
        // read viewModel.bitmap
        imageViewModelBitmap = viewModel.getBitmap();
      }
      if ((dirtyFlags & 0x1401L) != 0 && viewModel != null) {
        // read viewModel.gestureListener
        viewModelGestureListener = viewModel.getGestureListener();
      }
      if ((dirtyFlags & 0x1081L) != 0 && viewModel != null) {
        // read viewModel.onBoardingListener
        viewModelOnBoardingListener = viewModel.getViewStateListener();
      }
    }
    // All pushes run after all reads and reuse the read masks, so a value is sent only in a pass
    // that just reread it.
    if ((dirtyFlags & 0x1001L) != 0) {

      exteriorView.setManual(viewModelManual);
    }
    if ((dirtyFlags & 0x1003L) != 0) {

      exteriorView.setCurrentPosition(illustrationViewModelCurrentPosition);
    }
    // Within this class only invalidateAll sets 0x1000, so the callbacks are installed on the
    // first pass and after each later invalidateAll, never on an ordinary property change.
    if ((dirtyFlags & 0x1000L) != 0) {

      this.exteriorView.setExteriorViewChangeListener(mCallback1);
      this.exteriorView.setOnHotspotClickListener(mCallback2);
      this.exteriorView.setOnImageHotspotPressedListener(mCallback3);
    }
    if ((dirtyFlags & 0x1005L) != 0) {

      exteriorView.setHasShownIntroAnimation(introViewModelHasShownIntro);
    }
    if ((dirtyFlags & 0x1009L) != 0) {

      exteriorView.setHotspots(hotspotsJavaUtilListHotspot);
    }
    if ((dirtyFlags & 0x1011L) != 0) {

      exteriorView.setImageBitmap(imageViewModelBitmap);
    }
    if ((dirtyFlags & 0x1021L) != 0) {

      exteriorView.setInteriorVisible(exteriorInteriorMode);
    }
    if ((dirtyFlags & 0x1041L) != 0) {

      exteriorView.setIsLandscape(viewModelLandscape);
    }
    if ((dirtyFlags & 0x1081L) != 0) {

      exteriorView.setOnBoardingListener(viewModelOnBoardingListener);
    }
    if ((dirtyFlags & 0x1101L) != 0) {

      // The interacting state goes to startReturnAnimation every time bit 0x100 is set, and false
      // is passed when no view model is bound.
      exteriorView.startReturnAnimation(viewModelGestureEnabled);
    }
    if ((dirtyFlags & 0x1201L) != 0) {

      exteriorView.setPressedRowHotspot(pressedRowHotspotViewModelSelectedHotspot);
    }
    if ((dirtyFlags & 0x1401L) != 0) {

      exteriorView.setRotationListener(viewModelGestureListener);
    }
    if ((dirtyFlags & 0x1801L) != 0) {

      exteriorView.setVehicleImages(imageViewModelVehicleImages);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onPositionChanged(int localFieldId, int index) {
    // viewModel
    com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // View events can arrive after the view model is cleared, so each callback reads mViewModel at
    // call time and drops the event when it is null.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // Only the index is forwarded; localFieldId is not used.
      viewModel.onIndexChanged(index);
    }
  }
  @Override
  public final void onImagePressed(int index, boolean longPress, com.sysalio.driversguidecore.model.data.PictureSearchHotspot hotspot) {
    // viewModel
    com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // The index argument is ignored; longPress and the hotspot go to updateHotspotView.
      viewModel.updateHotspotView(longPress, hotspot);
    }
  }
  @Override
  public final void onHotspotClick(int direction, com.sysalio.driversguidecore.model.data.PictureSearchHotspot hotspot) {
    // viewModel
    com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // The direction argument is ignored; only the hotspot reaches openHotspot.
      viewModel.openHotspot(hotspot);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.currentPosition
      flag 2 (0x4L): viewModel.hasShownIntro
      flag 3 (0x8L): viewModel.hotspots
      flag 4 (0x10L): viewModel.bitmap
      flag 5 (0x20L): viewModel.interiorMode
      flag 6 (0x40L): viewModel.landscape
      flag 7 (0x80L): viewModel.onBoardingListener
      flag 8 (0x100L): viewModel.interacting
      flag 9 (0x200L): viewModel.selectedHotspot
      flag 10 (0x400L): viewModel.gestureListener
      flag 11 (0x800L): viewModel.vehicleImages
      flag 12 (0x1000L): null
    flag mapping end*/
}
