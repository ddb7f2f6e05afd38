/*
 * Base type shared by the exterior hotspot layouts. It keeps the Exterior360HotspotImageView
 * passed to its constructor and a bindable IllustrationViewModel, which the abstract setViewModel
 * is left to store.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;

/**
 * Base for the 360-degree exterior layouts (portrait and landscape): the exterior hotspot view,
 * bound to an IllustrationViewModel.
 */
public abstract class ViewDataBindingBase2 extends ViewDataBinding {
    @NonNull
    public final Exterior360HotspotImageView exteriorView;
    @Bindable
    protected IllustrationViewModel mViewModel;

    protected ViewDataBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
        Exterior360HotspotImageView exteriorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exteriorView = exteriorView;
    }

    public abstract void setViewModel(@Nullable IllustrationViewModel viewModel);

    /**
     * Returns the stored IllustrationViewModel, or null when none has been stored; it does not
     * read anything from the exterior view.
     */
    @Nullable
    public IllustrationViewModel getViewModel() {
        return mViewModel;
    }
}
