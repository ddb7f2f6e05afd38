/*
 * Abstract binding for a layout holding one messageView TextView and a bindable
 * DisclaimerViewModel in content. Subclasses must implement setContent, which
 * LegalDisclaimerBinding calls for its included disclaimer.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.DisclaimerViewModel;

public abstract class TextContentBinding extends ViewDataBinding {
    public final TextView messageView;
    @Bindable
    protected DisclaimerViewModel content;

    protected TextContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
    }

    public abstract void setContent(DisclaimerViewModel Content);
}
