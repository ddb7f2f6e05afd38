/*
 * Abstract binding base for a list-item layout with a title, an image and a subtitle, bound to a
 * subentry item view model. A generated subclass passes in the three views and implements
 * setViewModel, and getViewModel returns whatever that implementation stored in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.subentries.SubentryItemViewModel;

public abstract class ItemTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleView;

    @Bindable
    protected SubentryItemViewModel mViewModel;

    protected ItemTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView titleView, ImageView imageView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable SubentryItemViewModel viewModel);

    @Nullable
    public SubentryItemViewModel getViewModel() {
        return mViewModel;
    }
}
