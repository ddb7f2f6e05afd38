/*
 * Binds the login layout and exposes its login, register and legal-notice buttons and a guideline
 * through the button-bar base class. No values are bound from the model: executeBindings only
 * clears the dirty flags, so a pass simply ends the pending state. The view model set through
 * setVariable or setViewModel is kept in the inherited mViewModel field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

import buttonbar.ButtonBarViewModel;

public class LoginBinding2 extends ButtonBarBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // These views are located by resource id rather than by binding tag. They land in slots 1
        // to 4 of the array mapBindings fills, and slot 0 is the root.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.login_button, 1);
        VIEWS_WITH_IDS.put(R.id.login_register_button, 2);
        VIEWS_WITH_IDS.put(R.id.login_info_legal_notice_button, 3);
        VIEWS_WITH_IDS.put(R.id.guideline4, 4);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private LoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts put the slots into the base constructor's parameter order: the guideline from
        // slot 4, then the buttons from slots 1, 3 and 2.
        super(bindingComponent, root, 1
                , (Guideline) bindings[4]
                , (Button) bindings[1]
                , (Button) bindings[3]
                , (Button) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; 0x1 is set when the observed model reports a change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (161 == variableId) {
            setViewModel((ButtonBarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ButtonBarViewModel ViewModel) {
        // Only the reference is stored: nothing is registered or marked dirty here, and
        // executeBindings reads nothing from the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ButtonBarViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ButtonBarViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the pass only clears the flags, which makes
        // hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
