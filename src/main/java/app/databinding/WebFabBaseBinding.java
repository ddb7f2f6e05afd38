/*
 * Data binding base for the article screen layouts. Subclasses get the views and included child
 * bindings through the constructor and implement the two model setters. The getters read back the
 * protected fields that those setters fill. Both models start as null, so a getter returns null
 * until its setter has run.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.context.ManualViewModel;
import app.ui.screens.SearchBarViewModel;

import com.sysalio.driversguidecore.ui.ObservableWebView;

/**
 * Base for the article layouts: the article web view, its container, a scroll-to-top button and
 * the included search scrim and search menu, bound to the article's ManualViewModel and the
 * screen's SearchBarViewModel.
 */
public abstract class WebFabBaseBinding extends ViewDataBinding {
    @NonNull
    public final ObservableWebView article;
    @NonNull
    public final FrameLayout articleContainer;
    @NonNull
    public final ConstraintLayout articleLayout;
    @NonNull
    public final FabScrimBinding fabScrim;
    @NonNull
    public final ImageView scrollToTop;
    @NonNull
    public final ControlsBinding includedBinding;
    @Bindable
    protected SearchBarViewModel mSearchBarViewModel;
    @Bindable
    protected ManualViewModel mArticleViewerViewModel;

    /**
     * The six view and child-binding arguments are stored once here in final fields, so a binding
     * keeps the same views for its whole life. The first three arguments pass straight to
     * ViewDataBinding.
     */
    protected WebFabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ObservableWebView article, FrameLayout articleContainer, ConstraintLayout articleLayout,
        FabScrimBinding fabScrim, ImageView scrollToTop, ControlsBinding includedBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.article = article;
        this.articleContainer = articleContainer;
        this.articleLayout = articleLayout;
        this.fabScrim = fabScrim;
        this.scrollToTop = scrollToTop;
        this.includedBinding = includedBinding;
    }

    public abstract void setSearchBarViewModel(@Nullable SearchBarViewModel searchBarViewModel);

    @Nullable
    public SearchBarViewModel getSearchBarViewModel() {
        return mSearchBarViewModel;
    }

    public abstract void setArticleViewerViewModel(@Nullable ManualViewModel articleViewerViewModel);

    @Nullable
    public ManualViewModel getArticleViewerViewModel() {
        return mArticleViewerViewModel;
    }
}
