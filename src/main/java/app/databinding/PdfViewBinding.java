/*
 * Abstract data binding base that exposes a layout's PDFView as a public field; PdfManualBinding
 * supplies the view found during inflation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfViewBinding extends ViewDataBinding {
    @NonNull
    public final PDFView pdfView;

    protected PdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PDFView pdfView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pdfView = pdfView;
    }

}
