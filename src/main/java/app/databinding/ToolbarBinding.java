/*
 * Exposes a toolbar layout's two icons, label and container to concrete subclasses, plus bindable
 * icon and title fields that subclasses set through setIcon and setTitle.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Neither field has a getter here; only subclasses read or write them.
     */
    @Bindable
    protected Drawable icon;
    @Bindable
    protected String title;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView leftIcon, ImageView rightIcon, TextView label, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
        this.container = container;
    }

    /**
     * Both setters accept null.
     */
    public abstract void setIcon(@Nullable Drawable model);

    /**
     * Takes a plain String, so the title is given as text rather than as a resource id.
     */
    public abstract void setTitle(@Nullable String model);
}
