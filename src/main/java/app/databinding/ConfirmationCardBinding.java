/*
 * Declares the binding for a confirmation card layout. The card, checkbox and two buttons are
 * exposed as final view fields, and the constructor assigns each of them once. Subclasses
 * implement setConfirmModel and setStepModel to supply a ConfirmViewModel and a
 * DisclaimerViewModel. The matching protected mSettingsModel and mStepModel fields are marked
 * bindable and have no getters here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.Bindable;

abstract public class ConfirmationCardBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final Button acceptButton;
    public final Button chinaOnlyRejectButton;
    @Bindable
    protected app.confirm.ConfirmViewModel mSettingsModel;
    @Bindable
    protected app.ui.screens.DisclaimerViewModel mStepModel;
    public final androidx.cardview.widget.CardView cardView;
    public final CheckBox checkBox;

    protected ConfirmationCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button acceptButton
        , Button chinaOnlyRejectButton
        , CheckBox checkBox
        , androidx.cardview.widget.CardView cardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.chinaOnlyRejectButton = chinaOnlyRejectButton;
        this.checkBox = checkBox;
        this.cardView = cardView;
    }
    public abstract void setConfirmModel(app.confirm.ConfirmViewModel SettingsModel);
    public abstract void setStepModel(app.ui.screens.DisclaimerViewModel StepModel);
}
