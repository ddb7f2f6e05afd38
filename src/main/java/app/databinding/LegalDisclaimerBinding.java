/*
 * Binds a disclaimer card. A DisclaimerViewModel (the step model) is passed into the included
 * text-content layout, while a ConfirmViewModel receives the checkbox's checked changes and the
 * accept button's clicks. The click and checked listeners are attached only on a full
 * invalidation. After that, the confirm model is read only when an event fires, so replacing it
 * changes where events go without touching any view. Flag bits: 0x1 step model, 0x2 confirm model,
 * 0x4 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.confirm.ConfirmViewModel;
import app.listeners.CheckedChangeListener;
import callback.ClickListener;
import app.ui.screens.DisclaimerViewModel;

import com.mini.driversguide.usa.R;

public class LegalDisclaimerBinding extends ConfirmationCardBinding implements CheckedChangeListener.CheckedChangeHandler, ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots. The view at slot 1 includes view_legal_disclaimer_content as slot 4, and the
        // view with id china_only_reject_button is put into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_legal_disclaimer_content"},
            new int[] {4},
            new int[] {R.layout.view_legal_disclaimer_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.china_only_reject_button, 5);
    }
    // views
    private final ScrollView scrollView;
    private final app.databinding.TextContentBinding disclaimerContent;
    // listeners
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final View.OnClickListener clickListener;
    // Dirty flags
    private long mDirtyFlags = -1L;
    public LegalDisclaimerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LegalDisclaimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 is the step model and slot 1 the
        // confirm model. The slot-5 button is handed to the superclass but gets no tag cleared and
        // no listener in this class.
        super(bindingComponent, root, 2,
            (Button) bindings[3]
            , (Button) bindings[5]
            , (CheckBox) bindings[2]
            , (CardView) bindings[0]
            );
        this.acceptButton.setTag(null);
        this.checkBox.setTag(null);
        this.cardView.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.disclaimerContent = (app.databinding.TextContentBinding) bindings[4];
        setContainedBinding(this.disclaimerContent);
        setRootTag(root);
        // listeners
        this.checkedListener = new CheckedChangeListener(this, 1);
        this.clickListener = new ClickListener(this, 2);
        invalidateAll();
    }
    
    /**
     * 0x4 is part of both masks in executeBindings (0x4 and 0x5), so assigning it alone
     * re-attaches the listeners and re-sends the content.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        disclaimerContent.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (disclaimerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Variable id 89 sets the step model and 161 the confirm model. Any other id changes nothing
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (89 == variableId) {
            setStepModel((DisclaimerViewModel) variable);
        }
        else if (161 == variableId) {
            setConfirmModel((ConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Stored in mSettingsModel, which both callbacks read. Its bit 0x2 matches no mask in
     * executeBindings, so the only effect is on where later events go.
     */
    @Override
    public void setConfirmModel(ConfirmViewModel ConfirmModel) {
        updateRegistration(1, ConfirmModel);
        this.mSettingsModel = ConfirmModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    /**
     * Bit 0x1 matches mask 0x5, so the next pass pushes the new step model into the included
     * layout.
     */
    @Override
    public void setStepModel(DisclaimerViewModel StepModel) {
        updateRegistration(0, StepModel);
        this.mStepModel = StepModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        disclaimerContent.setLifecycleOwner(lifecycleOwner); 
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChange((DisclaimerViewModel) object, fieldId);
            case 1 :
                return onPresenterChange((ConfirmViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onContentChange(DisclaimerViewModel Content, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            
        }
        return false;
    }
    /**
     * Only field id 0 counts; it sets 0x2, and no view depends on that bit.
     */
    private boolean onPresenterChange(ConfirmViewModel Presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            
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
        DisclaimerViewModel content = mStepModel;

        // Listeners are set only when bit 0x4 is present, i.e. after invalidateAll, not on every
        // pass. The null third argument means the checkbox gets no inverse-binding listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.acceptButton.setOnClickListener(clickListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedListener, null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.disclaimerContent.setContent(content);
        }
        executeBindingsOn(disclaimerContent);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        ConfirmViewModel settingsModel = this.mSettingsModel;

        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (settingsModel) != (null);
        if (presenterJavaLangObjectNull) {




            // Forwards the button and its new checked state. The event is dropped while no confirm
            // model is set.
            settingsModel.setChecked(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ConfirmViewModel settingsModel = this.mSettingsModel;

        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (settingsModel) != (null);
        if (presenterJavaLangObjectNull) {




            // An accept click becomes confirm() on the current confirm model, or nothing if none
            // is set.
            settingsModel.confirm();
        }
    }
}
