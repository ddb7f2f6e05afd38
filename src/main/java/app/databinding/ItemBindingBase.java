/*
 * Base binding for one search result row; it holds the bindable SearchItemViewModel, and
 * subclasses implement setItem to store and bind it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchItemViewModel;

public abstract class ItemBindingBase extends ViewDataBinding {

  @Bindable
  protected SearchItemViewModel item;

  protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(SearchItemViewModel item);
}
