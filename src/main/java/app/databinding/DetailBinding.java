/*
 * Abstract data-binding base that only holds a bindable DownloadStatusViewModel in mDetail;
 * subclasses supply setDetail, and getDetail returns the field as it stands, which is null until
 * something assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {

    @Bindable
    protected app.ui.screens.DownloadStatusViewModel mDetail;

    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDetail(@Nullable app.ui.screens.DownloadStatusViewModel Detail);

    @Nullable
    public app.ui.screens.DownloadStatusViewModel getDetail() {
        return mDetail;
    }
}
