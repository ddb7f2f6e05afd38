package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts that bind a ManualDownloadViewModel state and hold the included header binding;
 * subclasses implement setState.
 */
public abstract class StateHeaderBinding extends ViewDataBinding {

    @NonNull
    public final app.databinding.VinDialogBindingBase header;
    @Bindable
    protected app.manual.ManualDownloadViewModel mState;

    protected StateHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        app.databinding.VinDialogBindingBase header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
    }

    public abstract void setState(@Nullable app.manual.ManualDownloadViewModel State);
}
