/*
 * Abstract binding base exposing an icon ImageView and a label TextView for a ManualLinkViewModel.
 * Subclasses implement setViewModel, and getViewModel returns the protected field, which stays
 * null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.manuals.viewmodel.ManualLinkViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {

    @Bindable
    protected ManualLinkViewModel viewModel;

    public final ImageView icon;
    public final TextView label;

    /**
     * The views are supplied by the concrete binding.
     */
    protected ImageTextBinding(Object component, View view, int localFieldCount, ImageView icon, TextView label) {
        super(component, view, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setViewModel(ManualLinkViewModel vm);

    public ManualLinkViewModel getViewModel() {
        return viewModel;
    }
}
