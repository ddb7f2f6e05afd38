/*
 * Abstract data binding for a progress layout with a title TextView and a ProgressBar, driven by a
 * DownloadStatusViewModel whose setter a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.DownloadStatusViewModel;

public abstract class ProgressBinding extends ViewDataBinding {
    @Bindable
    protected DownloadStatusViewModel mProgressViewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    /**
     * No getter is declared here, so mProgressViewModel is read only by subclasses.
     */
    public abstract void setProgressViewModel(@Nullable DownloadStatusViewModel progressViewModel);

}
