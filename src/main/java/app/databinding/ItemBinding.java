/*
 * Abstract binding that keeps a bindable TextEntryViewModel in mState. Subclasses decide how
 * setState stores and applies it; getState returns whatever was last stored.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.imprint.TextEntryViewModel;

public abstract class ItemBinding extends ViewDataBinding {
    @Bindable
    protected TextEntryViewModel mState;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setState(TextEntryViewModel State);

    public TextEntryViewModel getState() {
        return mState;
    }
}
