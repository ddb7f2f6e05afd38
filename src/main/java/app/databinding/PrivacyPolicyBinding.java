/*
 * Binds a privacy-policy row to a PolicyViewModel in both directions. Policy text and the expanded
 * flag flow into the checkbox, expandedView flows into the action button's enabled state, and
 * checkbox toggles flow back into model.expanded. setModel registers the model as local field 2
 * and marks it dirty. executeBindings registers the three nested observables as fields 0, 1 and 3
 * each time it reads them, so if the model swaps an observable, the listener moves to the new one.
 * onFieldChange turns notifications into dirty bits.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mini.driversguide.usa.R;

public class PrivacyPolicyBinding extends ListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.privacy_policy_label, 3);
        sViewsWithIds.put(R.id.privacy_policy_acceptance_info, 4);
        sViewsWithIds.put(R.id.divider5, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener privacyPolicyListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checkbox state back to model.expanded
            boolean modelExpandedSet = checkBox.isChecked();
            // model != null
            boolean model1JavaLangObjectNull = false;
            // model
            app.policy.PolicyViewModel model1 = mModel;
            // model.expanded != null
            boolean modelExpanded1JavaLangObjectNull = false;
            // model.expanded
            androidx.databinding.ObservableBoolean modelExpanded1 = null;
            // model.expanded.set((boolean) modelExpandedSet)



            model1JavaLangObjectNull = (model1) != (null);
            // Nothing is written while the model or its expanded field is null, so a toggle before
            // setModel is dropped. A successful set notifies case 1 of onFieldChange, which marks
            // 0x2, so the next pass re-applies the value the checkbox already shows.
            if (model1JavaLangObjectNull) {



                modelExpanded1 = model1.getExpanded();

                modelExpanded1JavaLangObjectNull = (modelExpanded1) != (null);
                if (modelExpanded1JavaLangObjectNull) {




                    modelExpanded1.set(((boolean) (modelExpandedSet)));
                }
            }
        }
    };

    public PrivacyPolicyBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indexed views at 0 to 2 and the three ID-mapped views from sViewsWithIds at 3
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrivacyPolicyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, matching cases 0 to 3 of onFieldChange. Slot 2 becomes actionButton and
        // slot 1 becomes checkBox, the two views written in executeBindings.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4. Every mask in executeBindings includes it, so a full pass
                // rereads all three observables and installs the checkbox listener.
                mDirtyFlags = 0x10L;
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
        // 161 is the only variable this binding accepts; every other ID returns false.
        if (161 == variableId) {
            setModel((app.policy.PolicyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.policy.PolicyViewModel Model) {
        // Local field 2 routes model notifications to onChangeModel. Bit 0x4 is in masks 0x15,
        // 0x16 and 0x1c, so all three nested observables are read again.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPolicyText((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 1 :
                return onChangeModelExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModel((app.policy.PolicyViewModel) object, fieldId);
            case 3 :
                return onChangeModelExpandedView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPolicyText(androidx.databinding.ObservableField<android.text.Spanned> ModelPolicyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelExpanded(androidx.databinding.ObservableBoolean ModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A property notification on the model sets the same bit as a change inside that property's
     * observable, since either way the getter must be called again. For example, fieldId 106 sets
     * 0x2 just as onChangeModelExpanded does, and 0x2 passes only the 0x16 test.
     */
    private boolean onChangeModel(app.policy.PolicyViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelExpandedView(androidx.databinding.ObservableBoolean ModelExpandedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock lets changes that arrive during this pass
        // schedule another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.policy.PolicyViewModel model = mModel;
        android.text.Spanned modelPolicyTextGet = null;
        boolean modelExpandedGet = false;
        boolean modelExpandedViewGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x15L) != 0)) {
                    androidx.databinding.ObservableField<android.text.Spanned> modelPolicyText = null;

                    if (model != null) {
                        // read model.policyText
                        modelPolicyText = model.getPolicyText();
                    }
                    // Registration happens even when modelPolicyText is null, which releases
                    // whatever field 0 observed before. A null model therefore leaves the checkbox
                    // text null.
                    updateRegistration(0, modelPolicyText);

                    if (modelPolicyText != null) {
                        // read model.policyText.get()
                        modelPolicyTextGet = modelPolicyText.get();
                    }
            }
            if (((dirtyFlags & 0x16L) != 0)) {
                    androidx.databinding.ObservableBoolean modelExpanded = null;

                    if (model != null) {
                        // read model.expanded
                        modelExpanded = model.getExpanded();
                    }
                    updateRegistration(1, modelExpanded);

                    if (modelExpanded != null) {
                        // read model.expanded.get()
                        modelExpandedGet = modelExpanded.get();
                    }
            }
            if (((dirtyFlags & 0x1cL) != 0)) {
                    androidx.databinding.ObservableBoolean modelExpandedView = null;

                    if (model != null) {
                        // read model.expandedView
                        modelExpandedView = model.getExpandedView();
                    }
                    updateRegistration(3, modelExpandedView);

                    if (modelExpandedView != null) {
                        // read model.expandedView.get()
                        modelExpandedViewGet = modelExpandedView.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // When the model or an observable is null, the defaults apply: the button is disabled
            // and the box unchecked.
            this.actionButton.setEnabled(modelExpandedViewGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, modelExpandedGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, modelPolicyTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installs privacyPolicyListener, which the adapter calls when the checked state
            // changes. It runs only on a full pass, because the same listener object is reused.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, (androidx.databinding.InverseBindingListener)privacyPolicyListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model.policyText
        flag 1 (0x2L): model.expanded
        flag 2 (0x4L): model
        flag 3 (0x8L): model.expandedView
        flag 4 (0x10L): null
    flag mapping end*/
}
