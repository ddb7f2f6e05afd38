/*
 * Binds an article screen to a ManualViewModel and a SearchBarViewModel: a web view, a
 * scroll-to-top image and two included layouts. Setters and observable callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits, re-reads
 * only the view-model getters whose bits are set, and pushes the results to the views before
 * running the included bindings. A scroll listener writes the web view's position back into the
 * view model's ObservableInt. A click on the scroll-to-top image asks the view model to animate
 * there.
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

public class ArticleBinding extends WebFabBaseBinding implements ClickListener.ClickHandler {
    /**
     * Describes the includes under binding slot 0: the scrim layout goes into slot 3 and the
     * search fab layout into slot 4. The 6 matches the slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    
    /**
     * Lets mapBindings place the view with id article_container in slot 5, the FrameLayout later
     * passed to the base class.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(6);
        INCLUDED_LAYOUTS.setIncludes(0, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {3, 4},
            new int[] {R.layout.view_fab_scrim,
                R.layout.view_search_fab});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.article_container, 5);
    }
    // listeners
    // Writes the web view's scroll position back into the view model's scroll-to-top state.
    private InverseBindingListener webViewListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int webViewScrollToTopStateGet = WebViewBindings.getVerticalScrollPosition(article);
            ManualViewModel manualViewModel = mArticleViewerViewModel;
            // A null view model or null ObservableInt drops the position. Setting the value
            // notifies the ObservableInt that executeBindings registered under local field 0,
            // which sets bit 0x1 so the next pass pushes the position back to the web view.
            if (manualViewModel != null) {
                ObservableInt manualViewModelScrollToTopState = manualViewModel.getScrollToTopState();
                if (manualViewModelScrollToTopState != null) {
                    manualViewModelScrollToTopState.set(webViewScrollToTopStateGet);
                }
            }
        }
    };
    
    // Dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Click callback with source id 1, attached to scrollToTop during an invalidate pass; onClick
     * ignores the id because this is its only source.
     */
    private final View.OnClickListener mCallback2;
    
    /**
     * mapBindings walks the inflated view tree and fills a 6-slot array whose indices the private
     * constructor casts to the concrete view and binding types.
     */
    public ArticleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private ArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the ids routed by onFieldChange: 0 scroll ObservableInt, 1
        // search fab binding, 2 SearchBarViewModel, 3 ManualViewModel, 4 fab scrim binding.
        super(bindingComponent, root, 5
            , (ObservableWebView) bindings[1]
            , (FrameLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (FabScrimBinding) bindings[3]
            , (ImageView) bindings[2]
            , (ControlsBinding) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.article.setTag(null);
        this.articleContainer.setTag(null);
        // Registers the included binding as a child of this one, so it is bound along with it.
        setContainedBinding(this.fabScrim);
        this.scrollToTop.setTag(null);
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 1);
        // Bit 0x800 is in every mask of executeBindings, so the first pass binds every view and
        // also installs the scroll and click listeners.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x800 alone already matches every mask in executeBindings,
                // so earlier bits add nothing.
                mDirtyFlags = 0x800L;
        }
        // Children are invalidated too, so their executeBindingsOn calls at the end of the pass
        // rebind them fully.
        fabScrim.invalidateAll();
        includedBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        if (fabScrim.hasPendingBindings()) {
            return true;
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Variable ids 51 and 161 are the only ones accepted; any other returns false so the
            // caller knows it was ignored.
            if (51 == variableId) {
                setSearchBarViewModel((SearchBarViewModel) variable);
            }
            else if (161 == variableId) {
                setArticleViewerViewModel((ManualViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    
    @Override
    public void setSearchBarViewModel(SearchBarViewModel ArticleState) {
        // Local field 2 starts observing the new object, so its notifications arrive in
        // onArticleStateChanged. Bit 0x4 makes executeBindings hand it to both included bindings.
        updateRegistration(2, ArticleState);
        this.mSearchBarViewModel = ArticleState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setArticleViewerViewModel(ManualViewModel ViewModel) {
        // Local field 3 observes the new model. Bit 0x8 is in every view-model mask, so a new
        // model re-reads all its getters on the next pass.
        updateRegistration(3, ViewModel);
        this.mArticleViewerViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings as well as this one.
        super.setLifecycleOwner(lifecycleOwner);
        fabScrim.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local field id given at registration; returning true tells the
        // base class a rebind is needed, false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((ObservableInt) object, fieldId);
            case 1 :
                return onSearchFabChanged((ControlsBinding) object, fieldId);
            case 2 :
                return onArticleStateChanged((SearchBarViewModel) object, fieldId);
            case 3 :
                return onViewModelChanged((ManualViewModel) object, fieldId);
            case 4 :
                return onFabScrimChanged((FabScrimBinding) object, fieldId);
        }
        return false;
    }
    private boolean onObservableChanged(ObservableInt Observable, int fieldId) {
        // Field 0 means the int changed; bit 0x1 re-reads and re-applies the scroll position.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchFabChanged(ControlsBinding SearchFab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onArticleStateChanged(SearchBarViewModel ArticleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(ManualViewModel ViewModel, int fieldId) {
        // Field 0 reports a whole-object change and sets 0x8, re-reading every getter; each other
        // id sets one bit. Example: id 82 sets 0x40, and of the per-value masks only 0x848
        // contains it, so only isFabEnabled is re-read and passed to bindJavaScriptEnabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 159) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 166) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFabScrimChanged(FabScrimBinding FabScrim, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: changes arriving while views update set fresh bits
        // and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SearchBarViewModel articleState = mSearchBarViewModel;
        ManualViewModel viewModel = mArticleViewerViewModel;
        // Bits 0x800 (invalidate) and 0x4 (new SearchBarViewModel) decide whether that model is
        // handed to the included bindings.
        long articleStateFlags = 0x804L & dirtyFlags;
        boolean viewModelFabEnabled = false;
        String viewModelManualFilePath = null;
        int viewModelScrollProgressMax = 0;
        int viewModelScrollToTopMargin = 0;
        int viewModelScrollToTopVisibility = 0;
        int intScrollToTopStateGet = 0;
        WebViewClient viewModelWebViewClient = null;

        // 0xfe9 is the union of every bit that depends on the view model; the bits 0x2, 0x4 and
        // 0x10 alone skip all getter reads.
        if ((dirtyFlags & 0xfe9L) != 0) {
            if ((dirtyFlags & 0x809L) != 0) {
                ObservableInt viewModelScrollToTopState = null;
                if (viewModel != null) {
                    viewModelScrollToTopState = viewModel.getScrollToTopState();
                }
                // Re-registers local field 0 on whichever ObservableInt the current model returns,
                // so replacing the model moves the observation with it. Null is passed when there
                // is no model or observable.
                updateRegistration(0, viewModelScrollToTopState);
                if (viewModelScrollToTopState != null) {
                    intScrollToTopStateGet = viewModelScrollToTopState.get();
                }
            }
            // Each getter runs only when its own bit, 0x8 (new model) or 0x800 (invalidate) is
            // set. With no view model the defaults false, null and 0 remain and are still applied
            // below.
            if ((dirtyFlags & 0x848L) != 0 && viewModel != null) {
                viewModelFabEnabled = viewModel.isFabEnabled();
            }
            if ((dirtyFlags & 0xa08L) != 0 && viewModel != null) {
                viewModelScrollToTopMargin = viewModel.getScrollToTopMargin();
            }
            if ((dirtyFlags & 0x888L) != 0 && viewModel != null) {
                viewModelScrollProgressMax = viewModel.getScrollProgressMax();
            }
            if ((dirtyFlags & 0x828L) != 0 && viewModel != null) {
                viewModelManualFilePath = viewModel.getPageAnchor();
            }
            if ((dirtyFlags & 0xc08L) != 0 && viewModel != null) {
                viewModelScrollToTopVisibility = viewModel.getScrollToTopVisibility();
            }
            if ((dirtyFlags & 0x908L) != 0 && viewModel != null) {
                viewModelWebViewClient = viewModel.getWebViewClient();
            }
        }
        if ((dirtyFlags & 0x828L) != 0) {
            WebViewBindings.bindFilePath(this.article, viewModelManualFilePath);
        }
        if ((dirtyFlags & 0x848L) != 0) {
            WebViewBindings.bindJavaScriptEnabled(this.article, viewModelFabEnabled);
        }
        if ((dirtyFlags & 0x888L) != 0) {
            WebViewBindings.bindTextZoom(this.article, viewModelScrollProgressMax);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            WebViewBindings.bindVerticalScrollPosition(this.article, intScrollToTopStateGet);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            this.article.setWebViewClient(viewModelWebViewClient);
        }
        // Listeners are attached only on an invalidate pass; ordinary field changes never
        // reinstall them.
        if ((dirtyFlags & 0x800L) != 0) {
            WebViewBindings.bindVerticalScrollListener(this.article, null, webViewListener);
            this.scrollToTop.setOnClickListener(mCallback2);
        }
        // The same SearchBarViewModel goes to the scrim through setViewModel and to the controls
        // through setPlayerModel.
        if (articleStateFlags != 0) {
            this.fabScrim.setViewModel(articleState);
            this.includedBinding.setPlayerModel(articleState);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            LayoutBindings.bindBottomMargin(this.scrollToTop, viewModelScrollToTopMargin);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.scrollToTop.setVisibility(viewModelScrollToTopVisibility);
        }
        // Included bindings run after this binding's own views, each applying its own pending
        // bits.
        executeBindingsOn(fabScrim);
        executeBindingsOn(includedBinding);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ManualViewModel viewModel = mArticleViewerViewModel;
        // Without a view model the click does nothing.
        if (viewModel != null) {
            viewModel.animateScrollToTop();
        }
    }
}
