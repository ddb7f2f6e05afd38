/*
 * Abstract binding for a login layout that exposes the included button bar binding and a bindable
 * button bar view model for subclasses to set and forward.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import buttonbar.ButtonBarViewModel;

public abstract class LoginBaseBinding extends ViewDataBinding
{
    public final ButtonBarBindingBase loginInclude;
    @Bindable
    protected ButtonBarViewModel loginViewModel;

    protected LoginBaseBinding(final Object o, final View view, final int n, final ButtonBarBindingBase loginInclude) {
        super(o, view, n);
        this.loginInclude = loginInclude;
    }
}
