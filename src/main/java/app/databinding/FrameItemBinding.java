/*
 * Abstract data-binding base that exposes the layout's FrameLayout as splashRoot and keeps a
 * bindable ButtonBarViewModel in mItem; subclasses supply setItem, and getItem returns mItem as
 * last assigned, null until then.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FrameItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout splashRoot;
    @Bindable
    protected buttonbar.ButtonBarViewModel mItem;

    protected FrameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout splashRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashRoot = splashRoot;
    }

    public abstract void setItem(@Nullable buttonbar.ButtonBarViewModel item);

    @Nullable
    public buttonbar.ButtonBarViewModel getItem() {
        return mItem;
    }
}
