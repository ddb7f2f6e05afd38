/*
 * Abstract binding base that holds an FAQ view model for a layout; a generated subclass implements
 * setFaq, and getFaq returns whatever that implementation stored in mFaq.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.imprint.faq.FaqViewModel;

public abstract class FaqBaseBinding extends ViewDataBinding {

    @Bindable
    protected FaqViewModel mFaq;

    protected FaqBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFaq(@Nullable FaqViewModel faq);

    @Nullable
    public FaqViewModel getFaq() {
        return mFaq;
    }
}
