package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.manual.ManualDownloadViewModel;

/**
 * Base for the VIN dialog layout (view_new_owners_manual), bound to a ManualDownloadViewModel. It
 * holds the included VIN entry binding; the screens that include the dialog hand their model down
 * through setViewModel.
 */
public abstract class VinDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final FeedbackInputBaseBinding vinEntryView;
    @Bindable
    protected ManualDownloadViewModel viewModel;

    protected VinDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        FeedbackInputBaseBinding vinEntryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vinEntryView = vinEntryView;
    }

    public abstract void setViewModel(@Nullable ManualDownloadViewModel viewModel);

    @Nullable
    public ManualDownloadViewModel getViewModel() {
        return viewModel;
    }
}
