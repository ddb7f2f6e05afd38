package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.HotspotViewModel;

import app.ui.screens.SearchBarViewModel;

/**
 * Base for the illustration search layout: the picture with its hotspots and the hotspot list,
 * bound to a HotspotViewModel, with the search scrim and menu bound to the screen's
 * SearchBarViewModel.
 */
public abstract class FragmentSearchByIllustrationBinding extends ViewDataBinding {
    @Bindable
    protected HotspotViewModel mHotspotViewModel;
    @Bindable
    protected SearchBarViewModel mSearchBarViewModel;

    protected FragmentSearchByIllustrationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setHotspotViewModel(@Nullable HotspotViewModel hotspotViewModel);

    @Nullable
    public HotspotViewModel getHotspotViewModel() {
        return mHotspotViewModel;
    }

    public abstract void setSearchBarViewModel(@Nullable SearchBarViewModel searchBarViewModel);

    @Nullable
    public SearchBarViewModel getSearchBarViewModel() {
        return mSearchBarViewModel;
    }
}
