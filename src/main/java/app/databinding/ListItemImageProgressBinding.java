package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for one picture in the manual set-up progress strip. The adapter fills the image itself.
 */
public abstract class ListItemImageProgressBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    protected ListItemImageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
