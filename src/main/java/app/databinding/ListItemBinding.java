/*
 * Exposes the views of a list item row (a divider, a button, an icon, a checkbox and a label) for
 * a concrete subclass to fill through the constructor, and keeps the bound PolicyViewModel in
 * mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.policy.PolicyViewModel;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView labelText;
    @Bindable
    protected PolicyViewModel mModel;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, Button actionButton, ImageView iconView, CheckBox checkBox,
        TextView labelText) {
        // All five views arrive already found; the constructor only stores them.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.checkBox = checkBox;
        this.labelText = labelText;
    }

    /**
     * Implemented by subclasses. getModel returns whatever they store in mModel, which is null
     * until then.
     */
    public abstract void setModel(@Nullable PolicyViewModel model);

    @Nullable
    public PolicyViewModel getModel() {
        return mModel;
    }
}
