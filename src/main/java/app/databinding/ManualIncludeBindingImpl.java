/*
 * Binds a ManualDownloadViewModel into a ConstraintLayout root that includes one child layout,
 * whose binding is kept in mboundView1. The view model is observed only for whole-object changes.
 * For a new view model or any invalidation, executeBindings hands the view model to the child
 * binding and then runs the child's pending bindings in the same pass. Invalidation, pending
 * checks and the lifecycle owner are all passed on to the child, so both bindings stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.manual.ManualDownloadViewModel;

public class ManualIncludeBindingImpl extends ManualContainerBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      new ViewDataBinding.IncludedLayouts(2);
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds;
  static {
    // Declares that root view 0 includes view_new_owners_manual, whose binding ends up at
    // bindings[1].
    includes.setIncludes(0, 
            new String[] {"view_new_owners_manual"},
            new int[] {1},
            new int[] {com.mini.driversguide.usa.R.layout.view_new_owners_manual});
    viewsWithIds = null;
  }
  // views
  @NonNull
  private final VinDialogBindingBase mboundView1;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ManualIncludeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  private ManualIncludeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      );
    this.mboundView1 = (VinDialogBindingBase) bindings[1];
    // Registers the child as contained in this binding, so it is treated as part of it.
    setContainedBinding(this.mboundView1);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, or its own views would not refresh with this binding.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the child counts as pending here.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 161: viewModel
    if (161 == variableId) {
      setViewModel((ManualDownloadViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ManualDownloadViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(161);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the child observes lifecycle-aware data under the same owner.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ManualDownloadViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ManualDownloadViewModel ViewModel, int fieldId) {
    // field id 0: all properties
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    ManualDownloadViewModel viewModel = mViewModel;

    // 0x3 means a new view model or invalidateAll; the child receives null when none is set.
    if ((dirtyFlags & 0x3L) != 0) {

      mboundView1.setViewModel(viewModel);
    }
    // Runs every pass so the child's own dirty bits are flushed even when nothing changed here.
    executeBindingsOn(mboundView1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
