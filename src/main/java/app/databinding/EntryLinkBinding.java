/*
 * Binds a TextEntryViewModel held in mState to a row made of a label and a link layout. setState
 * registers the model at local field 0 and sets bit 0x1. onChangeViewModel maps the model's change
 * ids to bits 0x1, 0x2 or 0x4. executeBindings clears the flags, reads getText, getBody or both,
 * then sets the label text and hands the body to TextEntryViewModel.bindBody for linkLayout.
 * invalidateAll sets 0x8, which matches both masks.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class EntryLinkBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView label;
    @NonNull
    private final com.sysalio.driversguide.ui.home.imprint.entry.EntryLinkLayout linkLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock leaves changes made during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.imprint.TextEntryViewModel state = mState;
        java.lang.CharSequence stateText = null;
        app.imprint.ImprintEntry stateBody = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x8 | 0x2 | 0x1: full invalidation, a text change (field id 63), or a new or
            // wholly changed model re-reads the text. With a null state, the label is given null.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (state != null) {
                        // read state.getText()
                        stateText = state.getText();
                    }
            }
            // 0xd = 0x8 | 0x4 | 0x1 works the same way, with field id 10 instead of 63. For
            // example, a field-10 change sets only 0x4, which skips the text block and rebinds
            // just linkLayout.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (state != null) {
                        // read state.getBody()
                        stateBody = state.getBody();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, stateText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            app.imprint.TextEntryViewModel.bindBody(this.linkLayout, stateBody);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EntryLinkBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private EntryLinkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field (slot 0, the state model). mapBindings filled three slots:
        // container, label and linkLayout.
        super(bindingComponent, root, 1
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        this.linkLayout = (com.sysalio.driversguide.ui.home.imprint.entry.EntryLinkLayout) bindings[2];
        this.linkLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only variable id 161 is taken, routed to setState; other ids return false.
        if (161 == variableId) {
            setState((app.imprint.TextEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.imprint.TextEntryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.imprint.TextEntryViewModel ViewModel, int fieldId) {
        // Unlisted field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setState(@Nullable app.imprint.TextEntryViewModel State) {
        // Registering before storing moves the observer from the previous model to this one, or
        // drops it for null. Bit 0x1 then matches both masks.
        updateRegistration(0, State);
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
}
