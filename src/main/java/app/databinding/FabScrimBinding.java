package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.SearchBarViewModel;

/**
 * Base for the scrim shown behind the open search menu, bound to the screen's SearchBarViewModel.
 * Layouts that include the scrim hand their model down through setViewModel.
 */
public abstract class FabScrimBinding extends ViewDataBinding {
    @Bindable
    protected SearchBarViewModel mViewModel;

    protected FabScrimBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SearchBarViewModel viewModel);

    @Nullable
    public SearchBarViewModel getViewModel() {
        return mViewModel;
    }
}
