/*
 * Abstract binding with two bindable slots: a BookmarkListModel header and a SearchBarViewModel
 * content. Each getter returns its stored field, and subclasses implement the setters that fill
 * and apply those fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bookmark.BookmarkListModel;
import app.ui.screens.SearchBarViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {
    @Bindable
    protected BookmarkListModel mHeader;
    @Bindable
    protected SearchBarViewModel mContent;

    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public BookmarkListModel getHeader() {
        return mHeader;
    }

    public abstract void setHeader(BookmarkListModel Header);

    public SearchBarViewModel getContent() {
        return mContent;
    }

    public abstract void setContent(SearchBarViewModel Content);
}
