package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchViewModel;
import app.ui.screens.SearchBarViewModel;

/**
 * Base for the text search layout: the results list bound to a SearchViewModel, the no-results
 * text, and the search scrim and menu bound to the screen's SearchBarViewModel.
 */
public abstract class SearchResultsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyView;
    @Bindable
    protected SearchViewModel mSearchByTextViewModel;
    @Bindable
    protected SearchBarViewModel mSearchBarViewModel;

    protected SearchResultsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
    }

    public abstract void setSearchByTextViewModel(@Nullable SearchViewModel searchByTextViewModel);

    @Nullable
    public SearchViewModel getSearchByTextViewModel() {
        return mSearchByTextViewModel;
    }

    public abstract void setSearchBarViewModel(@Nullable SearchBarViewModel searchBarViewModel);

    @Nullable
    public SearchBarViewModel getSearchBarViewModel() {
        return mSearchBarViewModel;
    }
}
