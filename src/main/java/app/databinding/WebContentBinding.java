/*
 * Binds an article screen: a web view, its container, a scroll-to-top button and two included
 * layouts are driven by a manual view model and a search bar view model. The manual model supplies
 * the web view's client, settings, file path and scroll position. Its observable scroll state is
 * kept in step both ways: executeBindings pushes it into the web view, and pageListener writes the
 * web view's scroll back into it. The search bar model is only passed on to the two included
 * bindings. Notifications set bits in dirtyFlags, and each pass updates just the views whose masks
 * match, then runs the included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.brand.LayoutBindings;
import app.brand.WebViewBindings;
import callback.ClickListener;
import app.context.ManualViewModel;
import app.ui.screens.SearchBarViewModel;

import com.sysalio.driversguidecore.ui.ObservableWebView;
import com.mini.driversguide.usa.R;

public class WebContentBinding extends WebFabBaseBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    /**
     * Inverse half of the scroll binding. It reads the web view's current vertical position and
     * stores it in the model's scroll state, skipping the write when either the model or its
     * ObservableInt is null. It is installed only in the full-refresh pass.
     */
    private InverseBindingListener pageListener;
    // One bit per binding expression that has to be re-evaluated
    private long dirtyFlags;
    private final View.OnClickListener clickListener1;

    public WebContentBinding(DataBindingComponent dataBindingComponent, View root) {
        // Six slots: the root ConstraintLayout at 0, the FrameLayout at 1, the web view at 2, the
        // ImageView at 3, the scrim include at 4 and the search fab include at 5.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, includes, sparseIds));
    }

    private WebContentBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Five observation slots: 0 the scroll ObservableInt, 1 the search fab include, 2 the
        // search bar model, 3 the manual model, 4 the scrim include.
        super(dataBindingComponent, root, 5, (ObservableWebView)bindings[2], (FrameLayout)bindings[1], (ConstraintLayout)bindings[0], (FabScrimBinding)bindings[4], (ImageView)bindings[3], (ControlsBinding)bindings[5]);
        pageListener = new InverseBindingListener() { 
            public void onChange() {
                final int n = WebViewBindings.getVerticalScrollPosition(article);
                if (mArticleViewerViewModel != null) {
                    final ObservableInt scrollToTopState = mArticleViewerViewModel.getScrollToTopState();
                    if (scrollToTopState != null) {
                        scrollToTopState.set(n);
                    }
                }
            }
        };
        dirtyFlags = -1L;
        article.setTag((Object)null);
        articleContainer.setTag((Object)null);
        articleLayout.setTag((Object)null);
        setContainedBinding((ViewDataBinding)fabScrim);
        scrollToTop.setTag((Object)null);
        setContainedBinding((ViewDataBinding)includedBinding);
        setRootTag(root);
        // Click id 1 is handed to the handler, but onClick does not inspect it.
        clickListener1 = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Passed on so both included bindings share this binding's lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        fabScrim.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 51 and 161 are the ids their setters notify; any other id returns false.
        if (51 == n) {
            this.setSearchBarViewModel((SearchBarViewModel)o);
        }
        else if (161 == n) {
            this.setArticleViewerViewModel((ManualViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        switch (n) {
            case 4: {
                b = this.onScrimChanged((FabScrimBinding)o, n2);
                break;
            }
            case 3: {
                b = this.onViewModelChanged((ManualViewModel)o, n2);
                break;
            }
            case 2: {
                b = this.onNavigationChanged((SearchBarViewModel)o, n2);
                break;
            }
            case 1: {
                b = this.onSearchFabChanged((ControlsBinding)o, n2);
                break;
            }
            case 0: {
                b = this.onObservableChanged((ObservableInt)o, n2);
                break;
            }
        }
        return b;
    }

    private boolean onObservableChanged(final ObservableInt observableInt, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onSearchFabChanged(final ControlsBinding controlsBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onNavigationChanged(final SearchBarViewModel searchBarViewModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Property ids map to bits read by executeBindings: 166 to the web view client, 82 to the
     * JavaScript switch, 135 to text zoom, 57 to the file path and 116 to the button visibility.
     * Id 159 sets 0x1, the same bit as a scroll state change, which re-reads the scroll position.
     * Id 0 sets 0x8, which every model mask includes.
     */
    private boolean onViewModelChanged(final ManualViewModel manualViewModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (n == 166) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        if (n == 82) {
            synchronized (this) {
                dirtyFlags |= 64L;
                return true;
            }
        }
        if (n == 135) {
            synchronized (this) {
                dirtyFlags |= 128L;
                return true;
            }
        }
        if (n == 57) {
            synchronized (this) {
                dirtyFlags |= 256L;
                return true;
            }
        }
        if (n == 159) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        if (n == 116) {
            synchronized (this) {
                dirtyFlags |= 512L;
                return true;
            }
        }
        return false;
    }

    private boolean onScrimChanged(final FabScrimBinding fabScrimBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSearchBarViewModel(final SearchBarViewModel searchBarViewModel) {
        // Replaces observation slot 2, so only the current search bar model can set bit 0x4.
        this.updateRegistration(2, searchBarViewModel);
        this.mSearchBarViewModel = searchBarViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setArticleViewerViewModel(final ManualViewModel viewModel) {
        // Moves slot 3 to the new model. The model's ObservableInt is re-registered in slot 0
        // during the next pass, not here.
        this.updateRegistration(3, viewModel);
        this.mArticleViewerViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long n;
        // Taking and clearing the flags under the lock means notifications during the pass set new
        // bits for another pass instead of being lost.
        synchronized (this) {
            n = dirtyFlags;
            dirtyFlags = 0L;
        }
        final SearchBarViewModel navigation = this.mSearchBarViewModel;
        final ManualViewModel viewModel = this.mArticleViewerViewModel;
        int value = 0;
        boolean fabEnabled = false;
        int scrollProgressMax = 0;
        String pageAnchor = null;
        int fabVisibility = 0;
        WebViewClient webViewClient = null;
        // 0x7E9 is every bit that needs a value read from the manual model; bits 0x2, 0x4 and 0x10
        // skip these reads. Example: id 82 fires, so flags are 0x40. Then 0x40 & 0x448 is nonzero,
        // so isFabEnabled is read and passed to bindJavaScriptEnabled, and every other mask gives
        // zero, leaving the other views untouched.
        if ((n & 0x7E9L) != 0x0L) {
            if ((n & 0x409L) != 0x0L) {
                ObservableInt scrollToTopState;
                if (viewModel != null) {
                    scrollToTopState = viewModel.getScrollToTopState();
                }
                else {
                    scrollToTopState = null;
                }
                // Re-registered each time this block runs, so slot 0 tracks whichever
                // ObservableInt the current model returns. A null model or state drops the
                // observation and leaves the position at 0.
                this.updateRegistration(0, scrollToTopState);
                if (scrollToTopState != null) {
                    value = scrollToTopState.get();
                }
            }
            if ((n & 0x448L) != 0x0L && viewModel != null) {
                fabEnabled = viewModel.isFabEnabled();
            }
            if ((n & 0x488L) != 0x0L && viewModel != null) {
                scrollProgressMax = viewModel.getScrollProgressMax();
            }
            if ((n & 0x508L) != 0x0L && viewModel != null) {
                pageAnchor = viewModel.getPageAnchor();
            }
            if ((n & 0x608L) != 0x0L && viewModel != null) {
                fabVisibility = viewModel.getScrollToTopVisibility();
            }
            if ((n & 0x428L) != 0x0L && viewModel != null) {
                webViewClient = viewModel.getWebViewClient();
            }
        }
        // With no model these locals keep their defaults: a null client and path, JavaScript off,
        // zoom 0 and visibility 0, which is View.VISIBLE.
        if ((n & 0x428L) != 0x0L) {
            article.setWebViewClient(webViewClient);
        }
        if ((n & 0x448L) != 0x0L) {
            WebViewBindings.bindJavaScriptEnabled(article, fabEnabled);
        }
        if ((n & 0x488L) != 0x0L) {
            WebViewBindings.bindTextZoom(article, scrollProgressMax);
        }
        if ((n & 0x508L) != 0x0L) {
            WebViewBindings.bindFilePath(article, pageAnchor);
        }
        if ((n & 0x409L) != 0x0L) {
            WebViewBindings.bindVerticalScrollPosition(article, value);
        }
        // Full refresh only: the scroll listener with no plain callback, the maximum width from
        // the content_background_width dimension, and the button click handler.
        if ((n & 0x400L) != 0x0L) {
            WebViewBindings.bindVerticalScrollListener(article, null, pageListener);
            LayoutBindings.bindMaxWidth(articleContainer, articleContainer.getResources().getDimension(R.dimen.content_background_width));
            scrollToTop.setOnClickListener(clickListener1);
        }
        // On replacement or full refresh, the search bar model is passed through unchanged to both
        // includes; this binding reads nothing from it.
        if ((n & 0x404L) != 0x0L) {
            fabScrim.setViewModel(navigation);
            includedBinding.setPlayerModel(navigation);
        }
        if ((n & 0x608L) != 0x0L) {
            scrollToTop.setVisibility(fabVisibility);
        }
        // Both run every pass regardless of flags, so pending work inside either include is
        // applied even when only bit 0x2 or 0x10 brought this pass.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)fabScrim);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)includedBinding);
    }

    /**
     * Also true while either include has unapplied changes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (fabScrim.hasPendingBindings()) {
            return true;
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, which is present in every mask above, so one pass rewrites every
            // view; both includes are invalidated too.
            dirtyFlags = 1024L;
        }
        fabScrim.invalidateAll();
        includedBinding.invalidateAll();
        this.requestRebind();
    }

    static {
        (includes = new ViewDataBinding.IncludedLayouts(6)).setIncludes(0, new String[] { "view_fab_scrim", "view_search_fab" }, new int[] { 4, 5 }, new int[] { R.layout.view_fab_scrim, R.layout.view_search_fab });
        sparseIds = null;
    }

    @Override
    public final void onClick(final int n, final View view) {
        if (mArticleViewerViewModel != null) {
            mArticleViewerViewModel.animateScrollToTop();
        }
    }
}
