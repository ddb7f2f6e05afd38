/*
 * Holds the two bindable models for list screens with a search bar. Subclasses such as
 * FabLayoutBinding assign both fields in their setters and read them in executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.subentries.SubentryListViewModel;
import app.ui.screens.SearchBarViewModel;

/**
 * Base class for data binding of views having a list and a search bar
 */
public abstract class ListBindingBase extends ViewDataBinding {

    @Bindable
    protected SubentryListViewModel viewModel;

    @Bindable
    protected SearchBarViewModel listViewModel;

    protected ListBindingBase(Object bindingComponent, View view, int numLocalFields) {
        super(bindingComponent, view, numLocalFields);
    }

    /**
     * Stays null until a subclass's setListViewModel assigns the field.
     */
    public SearchBarViewModel getListViewModel() {
        return listViewModel;
    }

    public abstract void setListViewModel(SearchBarViewModel vm);

    public abstract void setViewModel(SubentryListViewModel vm);
}
