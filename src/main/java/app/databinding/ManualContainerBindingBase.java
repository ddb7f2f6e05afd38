package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.manual.ManualDownloadViewModel;

/**
 * Base for the full-screen VIN entry layout, which wraps the VIN dialog and hands its
 * ManualDownloadViewModel down to it.
 */
public abstract class ManualContainerBindingBase extends ViewDataBinding {
    @Bindable
    protected ManualDownloadViewModel mViewModel;

    protected ManualContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ManualDownloadViewModel viewModel);

    @Nullable
    public ManualDownloadViewModel getViewModel() {
        return mViewModel;
    }
}
