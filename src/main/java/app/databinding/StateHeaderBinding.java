package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts that bind a ManualDownloadViewModel state and hold the included VIN dialog binding;
 * subclasses implement setViewModel.
 */
public abstract class StateHeaderBinding extends ViewDataBinding {

    @NonNull
    public final app.databinding.VinDialogBindingBase viewNewOwnersManual;
    @Bindable
    protected app.manual.ManualDownloadViewModel mViewModel;

    protected StateHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        app.databinding.VinDialogBindingBase viewNewOwnersManual) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewNewOwnersManual = viewNewOwnersManual;
    }

    public abstract void setViewModel(@Nullable app.manual.ManualDownloadViewModel State);
}
