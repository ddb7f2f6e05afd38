/*
 * Abstract binding base for the privacy acceptance screen, holding its decline and allow buttons
 * and three text views. The subclass passes in the views, and the fields are public and final so
 * callers can reach them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyAcceptanceBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button decline;

    @NonNull
    public final Button allow;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView body;

    protected PrivacyAcceptanceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           Button decline, Button allow, TextView title, TextView subtitle, TextView body) {
        super(_bindingComponent, _root, _localFieldCount);

        this.decline = decline;
        this.allow = allow;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
    }
}
