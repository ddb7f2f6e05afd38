/*
 * Holds the checkbox and frame views of a policy item layout, plus two bindable state objects: a
 * TrackingViewModel and a DisclaimerViewModel. A concrete subclass receives them through the
 * abstract setters and applies them to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.preferences.TrackingViewModel;
import app.ui.screens.DisclaimerViewModel;

public abstract class PolicyItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox aboutHandbookDontShowAgainCheckbox;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Returned unchanged by getPolicyState and assigned by a subclass's setPolicyState.
     */
    @Bindable
    protected TrackingViewModel policyState;
    @Bindable
    protected DisclaimerViewModel settingsState;

    protected PolicyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox aboutHandbookDontShowAgainCheckbox, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutHandbookDontShowAgainCheckbox = aboutHandbookDontShowAgainCheckbox;
        this.frameLayout = frameLayout;
    }

    /**
     * Declared abstract, so each concrete binding decides how storing the value updates its views;
     * null is accepted per the annotation.
     */
    public abstract void setPolicyState(@Nullable TrackingViewModel policyState);

    public abstract void setSettingsState(@Nullable DisclaimerViewModel settingsState);

    @Nullable
    public TrackingViewModel getPolicyState() {
        return policyState;
    }

    @Nullable
    public DisclaimerViewModel getSettingsState() {
        return settingsState;
    }


}
