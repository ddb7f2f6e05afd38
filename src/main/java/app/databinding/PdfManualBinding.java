/*
 * Concrete binding for the PDF manual layout: it finds the root ConstraintLayout and the PDFView
 * and hands the viewer to PdfViewBinding, where callers reach it as pdfView. The layout has no
 * variables or observed fields, so the dirty-flag methods only track whether the first binding
 * pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.github.barteksc.pdfviewer.PDFView;
import com.mini.driversguide.usa.R;

public class PdfManualBinding extends PdfViewBinding {

    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;

    static {
        INCLUDED_LAYOUTS = null;
    }

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // R.id.manual_pdf is mapped to slot 1 of the two-slot bindings array; slot 0 is the root,
        // found without an id.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.manual_pdf, 1);
    }
    // views

    private final ConstraintLayout rootLayout;
    // variables

    private long dirtyFlags = -1L;

    public PdfManualBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private PdfManualBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are registered, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (PDFView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // This layout has no variables, so nothing is stored and every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the flags, and hasPendingBindings
        // returns false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
