/*
 * Abstract binding base holding an icon ImageView, a ProgressBar and an ObservableState view
 * model; subclasses set the model through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.manual2.ObservableState;

public abstract class ImageProgressBinding extends ViewDataBinding {

    @Bindable
    protected ObservableState mViewModel;

    public final ImageView icon;
    public final ProgressBar progress;


    /**
     * Stores the views it is given; localFieldCount sizes the base class's observation slots.
     */
    protected ImageProgressBinding(Object component, View view, int localFieldCount, ImageView icon, ProgressBar progress) {
        super(component, view, localFieldCount);
        this.icon = icon;
        this.progress = progress;
    }

    public abstract void setViewModel(ObservableState vm);
}
