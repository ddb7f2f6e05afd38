/*
 * Abstract data binding for a layout driven by one BookmarkItemViewModel; a concrete subclass
 * supplies the setter, and the getter returns the stored field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bookmark.BookmarkItemViewModel;

public abstract class ContentBinding extends ViewDataBinding {
    @Bindable
    protected BookmarkItemViewModel mContentViewModel;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Subclasses implement this setter; the getter only reads mContentViewModel, so it returns
     * null until that field is assigned.
     */
    public abstract void setContentViewModel(@Nullable BookmarkItemViewModel contentViewModel);

    @Nullable
    public BookmarkItemViewModel getContentViewModel() {
        return mContentViewModel;
    }

}
