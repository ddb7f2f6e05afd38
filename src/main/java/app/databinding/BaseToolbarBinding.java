/*
 * Declares the binding contract for a layout driven by one SwitchEntryViewModel: subclasses
 * implement setViewModel, and getViewModel returns whatever the bindable mViewModel field
 * currently holds.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

abstract public class BaseToolbarBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected app.imprint.SwitchEntryViewModel mViewModel;

    protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(app.imprint.SwitchEntryViewModel ViewModel);

    public app.imprint.SwitchEntryViewModel getViewModel() {
        return mViewModel;
    }
}
