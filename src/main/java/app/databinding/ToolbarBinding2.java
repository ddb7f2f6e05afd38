package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.ToolbarViewModel;

/**
 * Base for the shared toolbar layout, bound to a ToolbarViewModel. Layouts that include the toolbar
 * hand their item down through setItem.
 */
public abstract class ToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected ToolbarViewModel mItem;

    protected ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setItem(@Nullable ToolbarViewModel item);

    @Nullable
    public ToolbarViewModel getItem() {
        return mItem;
    }
}
