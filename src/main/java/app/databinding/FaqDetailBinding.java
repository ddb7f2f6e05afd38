/*
 * Fills the FAQ detail screen's question and answer from a ManualLabels value. setViewModel stores
 * the labels, sets the model bit and requests a rebind; executeBindings reads and clears the bits
 * under the lock and, when the model or init bit is set, writes both texts at once. Since the
 * labels are not observed, a pass is scheduled only by setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.manual.binding.ManualLabels;

/**
 * Binds R.layout.fragment_faq_detail (root ScrollView; question binding_1, answer binding_2): the
 * question shows the labels' primary text and the answer their secondary text.
 */
public class FaqDetailBinding extends SingleBindableBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public FaqDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, question and answer, found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FaqDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Init bit only; the mask 0x3 in executeBindings includes it, so the first pass
                // writes both texts even before a model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 161 is the id for viewModel. Other ids return false.
        if (161 == variableId) {
            // A value of any type other than ManualLabels fails this cast with ClassCastException.
            setViewModel((ManualLabels) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ManualLabels ViewModel) {
        // The labels never change after construction, so they are not observed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is registered, so no observer reports a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManualLabels viewModel = this.viewModel;
        java.lang.String viewModelPrimaryText = null;
        java.lang.String viewModelSecondaryText = null;

        // With a null model both texts stay null, so question and answer are set to null together.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelPrimaryText = viewModel.getPrimaryText();
            viewModelSecondaryText = viewModel.getSecondaryText();
        }
        // Both texts are written whenever either bit is set; for example setViewModel leaves 0x1,
        // and 0x1 & 0x3 is nonzero, so the question and answer refresh as a pair.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelPrimaryText);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelSecondaryText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
