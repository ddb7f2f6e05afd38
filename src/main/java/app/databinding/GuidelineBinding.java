/*
 * Abstract data-binding base that exposes an ImageView, a Guideline and a title TextView handed in
 * by a subclass constructor, and keeps a bindable PdfViewModel in mViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.TextView title;
    @Bindable
    protected app.pdfs.PdfViewModel mViewModel;

    protected GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView image, androidx.constraintlayout.widget.Guideline guideline,
        android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.guideline = guideline;
        this.title = title;
    }

    /**
     * Subclasses decide how the model is stored and bound; getViewModel only returns mViewModel,
     * which stays null until a subclass assigns it.
     */
    public abstract void setViewModel(@Nullable app.pdfs.PdfViewModel ViewModel);

    @Nullable
    public app.pdfs.PdfViewModel getViewModel() {
        return mViewModel;
    }
}
