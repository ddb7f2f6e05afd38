/*
 * Base type for a FAQ row binding: it holds one bindable FAQItemViewModel, which is set through
 * the abstract setFaq and read back through getFaq, and getFaq returns null while none is stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.imprint.faq.FAQItemViewModel;

/**
 * Base for the FAQ list row, bound to one FAQItemViewModel.
 */
public abstract class TextBindingBase extends ViewDataBinding {
    @Bindable
    protected FAQItemViewModel faq;

    protected TextBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFaq(@Nullable FAQItemViewModel faq);

    @Nullable
    public FAQItemViewModel getFaq() {
        return faq;
    }
}
