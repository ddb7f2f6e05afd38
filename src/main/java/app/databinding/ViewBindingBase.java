/*
 * Abstract pass-through to ViewDataBinding that adds no fields or behavior of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    protected ViewBindingBase(Object bindingComponent, View root,
            int localFieldCount) {

        super(bindingComponent, root, localFieldCount);
    }
}
