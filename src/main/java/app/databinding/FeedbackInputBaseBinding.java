package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vin.entry.VinViewModel;

/**
 * Base for the VIN entry layout, bound to a VinViewModel: the VIN input and the button that
 * explains where to find the VIN. The VIN dialog includes it and hands its form down.
 */
public abstract class FeedbackInputBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView locationButton;
    @NonNull
    public final EditText vinEntry;
    @Bindable
    protected VinViewModel mForm;

    protected FeedbackInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView locationButton, EditText vinEntry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationButton = locationButton;
        this.vinEntry = vinEntry;
    }

    public abstract void setForm(@Nullable VinViewModel form);

    @Nullable
    public VinViewModel getForm() {
        return mForm;
    }
}
