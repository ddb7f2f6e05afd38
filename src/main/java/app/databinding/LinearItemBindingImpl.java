/*
 * Binds a SearchItemViewModel to a row made of a container, an icon and a title. setItem observes
 * the item in slot 0. Its playIconVisibility and title changes set bits 0x2 and 0x4, and
 * executeBindings then pushes the visibility to the icon and the text to the title. Bit 0x8, from
 * invalidateAll, pushes both values and installs the single click listener on the title. That
 * listener opens whatever item is bound at click time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchItemViewModel;

public class LinearItemBindingImpl extends ItemBindingBase
    implements callback.ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds =
      null;

  // views
  @NonNull
  private final android.widget.LinearLayout container;

  @NonNull
  private final android.widget.ImageView iconView;

  @NonNull
  private final android.widget.TextView titleView;

  // listeners
  @NonNull
  private final android.view.View.OnClickListener mCallback5;

  public LinearItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are mapped: index 0 is the container, 1 the icon and 2 the title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private LinearItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used for the item.
    super(bindingComponent, root, 1
      );
    this.container = (android.widget.LinearLayout) bindings[0];
    // Each tag is cleared after lookup so the layout's binding tags do not stay on the views.
    this.container.setTag(null);
    this.iconView = (android.widget.ImageView) bindings[1];
    this.iconView.setTag(null);
    this.titleView = (android.widget.TextView) bindings[2];
    this.titleView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new callback.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone meets all three push masks (0xb, 0x8 and 0xd), so the next pass refreshes both
        // values and the listener.
        mDirtyFlags = 0x8L;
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
    // Any id other than the item's returns false and leaves the binding unchanged.
    boolean variableSet = true;
    // variable id 161: item
    if (161 == variableId) {
      setItem((SearchItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SearchItemViewModel Item) {
    // Moves observation to the new item; a null argument stops observing, and the next pass pushes
    // default values.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(161);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((SearchItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(SearchItemViewModel Item, int fieldId) {
    // field id 0: all properties
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // item.playIconVisibility
    else if (fieldId == 119) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // item.title
    else if (fieldId == 136) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taken and cleared under the lock, so a change made while binding schedules a fresh pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int searchItemPlayIconVisibility = 0;
    SearchItemViewModel item = this.item;
    java.lang.String searchItemTitle = null;

    if ((dirtyFlags & 0xfL) != 0) {



      // 0xb is bits 0x1, 0x2 and 0x8: a new item, a visibility change or invalidateAll. With a
      // null item the default 0 is pushed, and 0 is View.VISIBLE, so the icon shows.
      if ((dirtyFlags & 0xbL) != 0 && item != null) {
        // read item.playIconVisibility
        searchItemPlayIconVisibility = item.getPlayIconVisibility();
      }
      // 0xd is bits 0x1, 0x4 and 0x8; a null item leaves the title null.
      if ((dirtyFlags & 0xdL) != 0 && item != null) {
        // read item.title
        searchItemTitle = item.getTitle();
      }
    }
    if ((dirtyFlags & 0xbL) != 0) {

      this.iconView.setVisibility(searchItemPlayIconVisibility);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // Installed only on the invalidateAll pass, so the same listener object stays on the title
      // for the life of the binding.
      this.titleView.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, searchItemTitle);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int position, android.view.View view) {
    // item
    SearchItemViewModel searchItem = item;
    // item != null
    boolean searchItemJavaLangObjectNull = false;



    // The position and the view are ignored; a click opens the item only if one is bound when it
    // happens.
    searchItemJavaLangObjectNull = (searchItem) != (null);
    if (searchItemJavaLangObjectNull) {




      searchItem.openItem();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.playIconVisibility
      flag 2 (0x4L): item.title
      flag 3 (0x8L): null
    flag mapping end*/
}
