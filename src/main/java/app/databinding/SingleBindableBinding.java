/*
 * Abstract binding base holding one bindable ManualLabels model. Subclasses implement
 * setViewModel, and getViewModel returns the stored field, which is null until a subclass assigns
 * it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.manual.binding.ManualLabels;

public abstract class SingleBindableBinding extends ViewDataBinding {
    @Bindable
    protected ManualLabels viewModel;

    protected SingleBindableBinding(Object bindingComponent, View view, int numLocalFields) {
        super(bindingComponent, view, numLocalFields);
    }

    public abstract void setViewModel(ManualLabels vm);

    public ManualLabels getViewModel() {
        return viewModel;
    }

}
