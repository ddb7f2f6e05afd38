/*
 * Binds a VIN entry form to a VinViewModel: an EditText, a location button, an error row and its
 * message. Model changes mark bits in mDirtyFlags, and executeBindings re-reads only the matching
 * getters. A text watcher sends each edit back through onTextChanged, stripInvalidCharacters and
 * setVin. Clicks on the entry field and the location button are routed by source id to
 * focusVinInput and showLocationDialog.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import vin.entry.VinViewModel;

public class FeedbackInputBinding extends FeedbackInputBaseBinding implements ClickListener.ClickHandler {
    /**
     * Both null: mapBindings gets no included layouts and no id-only views for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = null;
        VIEW_IDS = null;
    }
    
    // variables
    private AfterTextChangedListener afterTextListener;
    /**
     * Created lazily in executeBindings and rebound to the current form on each relevant pass, so
     * one instance serves whichever form is set.
     */
    private TextChangedListener textChangedListener;
    /**
     * Assigned in the constructor and handed to setTextWatcher as the inverse listener that copies
     * typed text into the form.
     */
    private InverseBindingListener textListener;
    
    // Dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final ConstraintLayout rootLayout;
    private final LinearLayout rowContainer;
    private final TextView vinError;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * mCallback5 (source 1) goes on vinEntry and mCallback6 (source 2) on locationButton; onClick
     * switches on these ids.
     */
    private final View.OnClickListener mCallback6;
    
    /**
     * Takes an array of root views; mapBindings fills 5 slots, and the first root becomes the base
     * class root.
     */
    public FeedbackInputBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private FeedbackInputBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // One local field: slot 0 observes the VinViewModel.
        super(bindingComponent, roots[0], 1
            , (ImageView) bindings[2]
            , (EditText) bindings[1]
            );
        this.locationButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowContainer = (LinearLayout) bindings[3];
        this.rowContainer.setTag(null);
        this.vinError = (TextView) bindings[4];
        this.vinError.setTag(null);
        this.vinEntry.setTag(null);
        setRootTag(roots);
        // listeners
        // Writes the edited text back into the form.
        textListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String formVinInputGetVinInputTextString = TextViewBindingAdapter.getTextString(vinEntry);
                VinViewModel form = mForm;
                if (form != null) {
                    form.setVin(formVinInputGetVinInputTextString);
                }
            }
        };
        mCallback5 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 2);
        // Sets bit 0x20, which is in every mask of executeBindings, so the first pass applies all
        // values and attaches the listeners and VIN filters.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 161 is the only variable this layout accepts; any other returns false.
            if (161 == variableId) {
                setForm((VinViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setForm(VinViewModel Form) {
        // Observing the form under local field 0 routes its notifications to onFormChanged. Bit
        // 0x1 re-reads every getter on the next pass.
        updateRegistration(0, Form);
        this.mForm = Form;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFormChanged((VinViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onFormChanged(VinViewModel Form, int fieldId) {
        // Field 0 is a whole-object change and sets 0x1; each other id sets one bit. Example: id
        // 45 sets 0x10, and of the masks 0x21, 0x23, 0x25, 0x29 and 0x31 only 0x31 contains it, so
        // only getErrorMessage is re-read and written into vinError.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 164) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        VinViewModel form = mForm;
        boolean formHasError = false;
        float formErrorAlpha = 0f;
        String formVin = null;
        int formErrorVisibility = 0;
        String formErrorMessage = null;
        TextChangedListener formTextChangedListenerBindVin = null;
        AfterTextChangedListener formAfterTextChangedListenerBindVin = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // The VIN text and both watcher adapters depend only on 0x1 and 0x20, so none of the
            // single-field ids refreshes the text or rebinds the watchers.
            if ((dirtyFlags & 0x21L) != 0 && form != null) {
                if (afterTextListener == null) {
                    afterTextListener = new AfterTextChangedListener();
                }
                // bind returns the adapter itself for a non-null form, which this branch
                // guarantees.
                formAfterTextChangedListenerBindVin = afterTextListener.bind(form);
                formVin = form.getVin();
                if (textChangedListener == null) {
                    textChangedListener = new TextChangedListener();
                }
                formTextChangedListenerBindVin = textChangedListener.bind(form);
            }
            if ((dirtyFlags & 0x23L) != 0 && form != null) {
                formErrorAlpha = form.getErrorAlpha();
            }
            if ((dirtyFlags & 0x25L) != 0 && form != null) {
                formHasError = form.hasError();
            }
            if ((dirtyFlags & 0x31L) != 0 && form != null) {
                formErrorMessage = form.getErrorMessage();
            }
            if ((dirtyFlags & 0x29L) != 0 && form != null) {
                formErrorVisibility = form.getErrorVisibility();
            }
        }
        // Click listeners and the VIN filters are applied only on an invalidate pass.
        if ((dirtyFlags & 0x20L) != 0) {
            this.locationButton.setOnClickListener(mCallback6);
            this.vinEntry.setOnClickListener(mCallback5);
            VinViewModel.setHasVinFilters(this.vinEntry, true);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.rowContainer.setVisibility(formErrorVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.vinError, formErrorMessage);
        }
        // setLetterSpacing exists only from API 21, so builds below that skip this value.
        if ((dirtyFlags & 0x23L) != 0 && getBuildSdkInt() >= 21) {
            this.vinEntry.setLetterSpacing(formErrorAlpha);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.vinEntry, formVin);
            // Installs no before-change callback, the two form adapters, and textListener, which
            // copies the edited text into the form through setVin.
            TextViewBindingAdapter.setTextWatcher(this.vinEntry, null, formTextChangedListenerBindVin, formAfterTextChangedListenerBindVin, textListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            VinViewModel.setVinError(this.vinEntry, formHasError);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Source 1 comes from vinEntry and passes the clicked view to focusVinInput; source 2
        // comes from locationButton and opens the location dialog. Either is skipped while no form
        // is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                VinViewModel form = mForm;
                if (form != null) {
                    form.focusVinInput(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                VinViewModel form = mForm;
                if (form != null) {
                    form.showLocationDialog();
                }
                break;
            }
        }
    }
    /**
     * Reusable adapter that forwards each text change to the bound form; bind returns null for a
     * null form, so null reaches setTextWatcher in its place.
     */
    public static class TextChangedListener implements TextViewBindingAdapter.OnTextChanged{
        private VinViewModel value;
        public TextChangedListener bind(VinViewModel value) {
            this.value = value;
            return (value == null)? null : this;
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){
            // Relies on bind having stored a non-null form, which holds because the adapter is
            // only handed out for one.
            this.value.onTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Same pattern as TextChangedListener, but after each edit it asks the form to strip invalid
     * characters from the Editable.
     */
    public static class AfterTextChangedListener implements TextViewBindingAdapter.AfterTextChanged{
        private VinViewModel value;
        public AfterTextChangedListener bind(VinViewModel value) {
            this.value = value;
            return (value == null)? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0){
            this.value.stripInvalidCharacters(arg0);
        }
    }
}
