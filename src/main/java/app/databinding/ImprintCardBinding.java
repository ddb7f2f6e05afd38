/*
 * Abstract base for the imprint card: it keeps the title and close-button views that the concrete
 * binding passes to its constructor, and the ImprintViewModel in mViewModel, while setViewModel is
 * left to the subclass. Code holding only this type can still reach both views and the current
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.imprint.ui.ImprintViewModel;

/**
 * Base for the imprint card layout: a title, a close button and the imprint entries, bound to an
 * ImprintViewModel.
 */
public abstract class ImprintCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView closeButton;
    @Bindable
    protected ImprintViewModel mViewModel;

    protected ImprintCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleView, ImageView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(@Nullable ImprintViewModel viewModel);

    @Nullable
    public ImprintViewModel getViewModel() {
        return mViewModel;
    }
}
