/*
 * Binds one FAQ row: a single TextView shows the title of a FAQItemViewModel and forwards taps to
 * its openDetail. setFaq or setVariable stores the model, registers it as observed field 0 and
 * marks it dirty. Property changes arrive through onFieldChange and set further dirty bits, and
 * executeBindings then takes and clears the bits and updates the view. The dirty-bit field is
 * shared between these paths under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sysalio.driversguide.ui.home.imprint.faq.FAQItemViewModel;

import callback.ClickListener;

public class FaqItemBinding extends TextBindingBase implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;

    static {
        INCLUDED_LAYOUTS = null;
    }

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = null;
    }
    // views

    private final TextView textView;
    private final View.OnClickListener clickListener;
    // variables

    private long dirtyFlags = -1L;

    public FaqItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the layout root, into the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private FaqItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 marks a full rebind; it is the only bit that also attaches the click
                // listener in executeBindings.
                dirtyFlags = 0x4L;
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
        if (161 == variableId) {
            setFaq((FAQItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaq(@Nullable FAQItemViewModel FaqItemViewModel) {
        // Registering the model under local field 0 routes its change notifications to
        // onFieldChange.
        updateRegistration(0, FaqItemViewModel);
        this.faq = FaqItemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFaqItemChanged((FAQItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onFaqItemChanged(FAQItemViewModel faq, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means that changes arriving during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String faqTitle = null;
        com.sysalio.driversguide.ui.home.imprint.faq.FAQItemViewModel faq = this.faq;

        // Any of the three bits reloads the title; with no model the title stays null and the text
        // is set to null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (faq != null) {
                    // read faq.title
                    faqTitle = faq.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, faqTitle);
        }
        // The listener is attached only after invalidateAll, for example on the first pass after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.textView.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // faq != null
        boolean faqJavaLangObjectNull = false;
        // faq
        FAQItemViewModel faq = this.faq;



        faqJavaLangObjectNull = (faq) != (null);
        if (faqJavaLangObjectNull) {








            faq.openDetail();
        }
    }
}
