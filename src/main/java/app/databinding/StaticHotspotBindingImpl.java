/*
 * Connects a HotspotStaticImageView to a HotspotViewModel. The view model is observed in slot 0,
 * and changes to hotspots, image and pressed row set bits 0x2, 0x4 and 0x8. executeBindings then
 * calls only the matching getters and pushes the results to the view. Bit 0x10, from
 * invalidateAll, refreshes all three and is the only case that installs the click and press
 * listeners. Those listeners call back into whichever view model is bound when the event happens.
 * mDirtyFlags is only read or written inside synchronized(this).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class StaticHotspotBindingImpl extends ViewDataBindingBase
    implements app.databinding.callbacks.BindingCallbackFactory.HotspotCallback,
        app.databinding.callbacks.ImagePressedCallbackFactory.ImagePressedCallback {

  /**
   * No includes and no extra id-mapped views, so mapBindings collects only the root.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds =
      null;

  // listeners
  @NonNull
  private final com.sysalio.driversguide.ui.home.illustration.HotspotImageView.OnHotspotClickListener mCallback1;

  /**
   * Made once in the constructor with this binding as the callback target, then reused.
   */
  @NonNull
  private final com.sysalio.driversguide.ui.home.illustration.HotspotImageView.OnImageHotspotPressedListener mCallback2;

  public StaticHotspotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private StaticHotspotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot for the view model; bindings[0] becomes hotspotView.
    super(bindingComponent, root, 1
      , (com.sysalio.driversguide.ui.home.illustration.HotspotStaticImageView) bindings[0]);
    this.hotspotView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new app.databinding.callbacks.BindingCallbackFactory(this, 1);
    mCallback2 = new app.databinding.callbacks.ImagePressedCallbackFactory(this, 2);
    // Sets 0x10 so the first pass installs the listeners and pushes defaults when no view model is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs because 0x10 alone meets all four push masks.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids other than the view model's.
    boolean variableSet = true;
    // variable id 161: viewModel
    if (161 == variableId) {
      setViewModel((com.sysalio.driversguide.ui.home.illustration.HotspotViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.sysalio.driversguide.ui.home.illustration.HotspotViewModel ViewModel) {
    // Observation moves to the new view model, so its changes reach onFieldChange as slot 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 is in every read mask, so all three values are reread.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(161);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.sysalio.driversguide.ui.home.illustration.HotspotViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Field ids 65, 70 and 105 map to hotspots, image and pressed row. Id 0 means everything changed
   * and reuses bit 0x1. Any other id returns false without scheduling a rebind.
   */
  private boolean onChangeViewModel(com.sysalio.driversguide.ui.home.illustration.HotspotViewModel ViewModel, int fieldId) {
    // field id 0: all properties
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // viewModel.hotspots
    else if (fieldId == 65) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // viewModel.image
    else if (fieldId == 70) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // viewModel.pressedRowHotspot
    else if (fieldId == 105) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taken and cleared under the lock, so a change during the pass schedules another.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<com.sysalio.driversguidecore.model.data.PictureSearchHotspot> hotspotsJavaUtilListHotspot = null;
    android.graphics.Bitmap imageViewModelImage = null;
    com.sysalio.driversguidecore.model.data.PictureSearchHotspot pressedRowHotspotViewModelPressedRowHotspot = null;
    com.sysalio.driversguide.ui.home.illustration.HotspotViewModel viewModel = mViewModel;

    // 0x1f is all five bits; no getter runs when no bit is set.
    if ((dirtyFlags & 0x1fL) != 0) {


      // For example, an image change alone gives flags 0x4; 0x4 & 0x19 and 0x4 & 0x13 are both 0,
      // so only the 0x15 branch calls getBitmap.
      if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
        // read viewModel.pressedRowHotspot
        pressedRowHotspotViewModelPressedRowHotspot = viewModel.getSelectedHotspot();
      }
      if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
        // read viewModel.image
        imageViewModelImage = viewModel.getBitmap();
      }
      if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
        // read viewModel.hotspots
        hotspotsJavaUtilListHotspot = viewModel.getHotspots();
      }
    }
    // Pushes reuse the read masks, so each value is sent only when it was just reread; with a null
    // view model the null defaults are sent.
    if ((dirtyFlags & 0x13L) != 0) {

      this.hotspotView.setHotspots(hotspotsJavaUtilListHotspot);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      this.hotspotView.setImageBitmap(imageViewModelImage);
    }
    // Only the invalidateAll bit installs listeners, so ordinary changes leave them in place.
    if ((dirtyFlags & 0x10L) != 0) {

      this.hotspotView.setOnHotspotClickListener(mCallback1);
      this.hotspotView.setOnImageHotspotPressedListener(mCallback2);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      hotspotView.setPressedRowHotspot(pressedRowHotspotViewModelPressedRowHotspot);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onImagePressed(int index, boolean longPress, com.sysalio.driversguidecore.model.data.PictureSearchHotspot hotspot) {
    // viewModel
    com.sysalio.driversguide.ui.home.illustration.HotspotViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The event is dropped when no view model is bound; the index is never used.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // longPress and the hotspot are passed through to updateSelection.
      viewModel.updateSelection(longPress, hotspot);
    }
  }
  @Override
  public final void onHotspotClick(int direction, com.sysalio.driversguidecore.model.data.PictureSearchHotspot hotspot) {
    // viewModel
    com.sysalio.driversguide.ui.home.illustration.HotspotViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The direction is ignored; only the hotspot is opened.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.openHotspot(hotspot);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.hotspots
      flag 2 (0x4L): viewModel.image
      flag 3 (0x8L): viewModel.pressedRowHotspot
      flag 4 (0x10L): null
    flag mapping end*/
}
