/*
 * Base binding holding two bindable models, a SearchBarViewModel and a SubentryListViewModel.
 * Subclasses implement both setters. getViewModel returns the stored search bar model, which stays
 * null until a subclass stores one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.subentries.SubentryListViewModel;
import app.ui.screens.SearchBarViewModel;

public abstract class ViewModelBindingBase extends ViewDataBinding {

  @Bindable
  protected SearchBarViewModel mViewModel;
  @Bindable
  protected SubentryListViewModel mItem;

  protected ViewModelBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public SearchBarViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(SearchBarViewModel viewModel);

  public abstract void setItem(@Nullable SubentryListViewModel item);
}
