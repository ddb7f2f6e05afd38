/*
 * Base type for a hotspot image layout binding. It keeps the HotspotStaticImageView passed to its
 * constructor and a bindable HotspotViewModel, which the abstract setViewModel is left to store.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.HotspotStaticImageView;
import com.sysalio.driversguide.ui.home.illustration.HotspotViewModel;

/**
 * Base for the static illustration layout: one hotspot image view, bound to a HotspotViewModel.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    @NonNull
    public final HotspotStaticImageView hotspotView;
    @Bindable
    protected HotspotViewModel mViewModel;

    protected ViewDataBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        HotspotStaticImageView hotspotView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotspotView = hotspotView;
    }

    public abstract void setViewModel(@Nullable HotspotViewModel viewModel);

    /**
     * Returns the stored model, or null when none has been stored.
     */
    @Nullable
    public HotspotViewModel getViewModel() {
        return mViewModel;
    }
}
