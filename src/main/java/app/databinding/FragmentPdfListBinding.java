package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.manuals.ManualViewModel;
import app.ui.screens.SearchBarViewModel;

/**
 * Base for the PDF list layout: the list bound to the manual's PDF model, with the search scrim and
 * menu bound to the screen's SearchBarViewModel.
 */
public abstract class FragmentPdfListBinding extends ViewDataBinding {
    @Bindable
    protected SearchBarViewModel mSearchBarViewModel;
    @Bindable
    protected ManualViewModel mViewModel;

    protected FragmentPdfListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSearchBarViewModel(@Nullable SearchBarViewModel searchBarViewModel);

    @Nullable
    public SearchBarViewModel getSearchBarViewModel() {
        return mSearchBarViewModel;
    }

    public abstract void setViewModel(@Nullable ManualViewModel viewModel);

    @Nullable
    public ManualViewModel getViewModel() {
        return mViewModel;
    }
}
