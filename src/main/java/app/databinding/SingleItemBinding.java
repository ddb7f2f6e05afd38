package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.imprint.ui.ImprintViewModel;

/**
 * A single bindable variable, itemState, which a subclass sets and binds.
 */
abstract public class SingleItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ImprintViewModel itemState;

    /**
     * @param bindingComponent The DataBindingComponent which will bind adapters.
     * @param root The root view, on which to find the binder.
     * @param localFieldCount The number of binder fields.
     */
    protected SingleItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);


    }

    /**
     * Subclasses implement this; null is allowed by the annotation.
     */
    public abstract void setItemState(@Nullable ImprintViewModel itemState);

    @Nullable
    public ImprintViewModel getItemState() {
        return itemState;
    }


}
