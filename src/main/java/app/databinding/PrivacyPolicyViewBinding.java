/*
 * Binds one ManualViewModel item to a card layout: it maps the inflated views into slots, watches
 * the item and its progress state for property changes, and pushes changed values into the views.
 * Property changes arrive through onFieldChange, which sets one bit in mDirtyFlags per property.
 * requestRebind then leads to executeBindings, which reads and clears the flags and touches only
 * views whose mask shares a bit with them. Clicks on five views come back through onClick with a
 * source id and call the item's actions, and ticking the checkbox writes the new state back
 * through updateSelection. An included status layout receives the item's progress state and shares
 * the lifecycle owner and rebind pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.brand.ImageViewBindings;
import app.brand.PicassoBindings;
import callback.ClickListener;
import app.manual2.ManualViewModel;
import app.manual2.ObservableState;
import com.mini.driversguide.usa.R;
import com.squareup.picasso.RequestCreator;

/**
 * Implements ClickHandler so the five ClickListener instances can call back into onClick, each
 * with its own source id.
 */
public class PrivacyPolicyViewBinding extends ListItemBinding2 implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each of the five click callbacks is built once in the constructor and installed on a view
     * only during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final FrameLayout mboundView12;
    @NonNull
    private final ImageProgressBinding mboundView13;
    /**
     * Runs when the checkbox's checked state changes, reading it from the view and passing it to
     * the item's updateSelection; with no item bound the change is dropped.
     */
    private InverseBindingListener selectCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isVehicleSelected
            //         is viewModel.updateSelection((selectCheckBoxandroidChecked))
            boolean selectCheckBoxandroidChecked = selectCheckBox.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            ManualViewModel viewModel = mItem;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateSelection(selectCheckBoxandroidChecked);
            }
        }
    };
    /**
     * Starts with every bit set; invalidateAll then narrows it to the full-rebind bit 0x200000,
     * which every view mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    static {
        // A slot count of 15 covers indices 0 to 14; index 12 holds the include of the update
        // status layout, and that layout's own binding is stored in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(12, new String[]{"view_manual_update_status"},
                new int[]{13}, new int[]{ R.layout.view_manual_update_status});
        sViewsWithIds = new SparseIntArray();
        // Maps the update_download_status view by id into slot 14, which the constructor passes on
        // as a FrameLayout.
        sViewsWithIds.put(R.id.update_download_status, 14);
    }

    public PrivacyPolicyViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the views by slot, which the private
        // constructor then distributes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PrivacyPolicyViewBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the progress state and slot 1
        // for the item, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[10]
                , null
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the binding tags that mapBindings used to locate each view.
        this.divider.setTag(null);
        this.labelText.setTag(null);
        this.captionText.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (app.databinding.ImageProgressBinding) bindings[13];
        // Makes the included status binding a child of this one, so its rebinds run as part of
        // this binding's pass.
        setContainedBinding(this.mboundView13);
        this.detailText.setTag(null);
        this.leadingIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.trailingIcon.setTag(null);
        this.selectCheckBox.setTag(null);
        this.actionIcon.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);

        // Listeners
        mCallback1 = new ClickListener(this, 5);
        // Source ids map to actions in onClick: 1 on the card calls onManualClicked; 2 on the
        // subtitle and 5 on the leading icon call onRefresh; 3 on the divider and 4 on the label
        // call copyVin.
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 4);
        mCallback4 = new ClickListener(this, 3);
        mCallback5 = new ClickListener(this, 1);
        // Forces the first executeBindings to set every view and install all listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own dirty bits are checked under the lock; the included binding is then
        // asked separately, since its pending state lives in its own flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since 0x200000 alone already selects every value and
            // listener in executeBindings.
            mDirtyFlags = 0x200000L;
        }
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 161 is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (161 == variableId) {
            setItem((ManualViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ManualViewModel Item) {
        // Moves the observer from the old item to this one under local field 1, so its property
        // changes reach onChangeViewModel.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x2 appears in every value mask, so a new item causes every item-derived value
            // to be re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included status layout observes with the same lifecycle.
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the progress state, 1 for
        // the item. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeState((ObservableState) object, fieldId);
            case 1:
                return onChangeViewModel((ManualViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(ObservableState state, int fieldId) {
        // Field 0 means the whole state object changed. It sets bit 0x1, which among the per-value
        // masks only 0x200003 tests, so the included layout is handed the state again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ManualViewModel viewModel, int fieldId) {
        // Field 0 marks the whole item as changed (bit 0x2); every other recognised field sets its
        // own bit, and unknown fields return false so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 151) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 148) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 153) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 158) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 132) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 154) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 149) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 145) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 156) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 144) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 155) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 150) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelUpdateButtonVisibility = 0;
        int viewModelDetailsVisibility = 0;
        int viewModelDownloadButtonVisibility = 0;
        Drawable viewModelCopyIcon = null;
        boolean viewModelVehicleSelected = false;
        String viewModelUpdateButtonText = null;
        String viewModelIntegrationLevelText = null;
        int viewModelProgressVisibility = 0;
        int viewModelVinVisibility = 0;
        int viewModelFlatButtonTextColor = 0;
        RequestCreator viewModelManualImage = null;
        int viewModelCopyTextColor = 0;
        ImageView.ScaleType viewModelScaleType = null;
        String viewModelTbidText = null;
        ObservableState state = null;
        String viewModelTitle = null;
        String viewModelCopyText = null;
        String viewModelSubtitle = null;
        int viewModelSelectionVisibility = 0;
        Drawable viewModelBrandIcon = null;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives while views are
            // being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every value in this pass comes from the same item. If it is null, each
        // value keeps its default of 0, null or false and the views are set to those, with
        // visibility 0 meaning VISIBLE.
        ManualViewModel viewModel = mItem;

        // 0x3fffff is the union of all 22 bits, so every getter is skipped when nothing is dirty.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Each mask is the full-rebind bit, the item bit 0x2 and the one property bit for that
            // getter; here 0x2000 selects getSelectionVisibility, which is later applied to
            // subtitleText.
            if ((dirtyFlags & 0x202002L) != 0) {
                if (viewModel != null) {
                    viewModelUpdateButtonVisibility = viewModel.getSelectionVisibility();
                }
            }
            if ((dirtyFlags & 0x200102L) != 0) {
                if (viewModel != null) {
                    viewModelDetailsVisibility = viewModel.getHiddenVisibility();
                }
            }
            if ((dirtyFlags & 0x280002L) != 0) {
                if (viewModel != null) {
                    viewModelDownloadButtonVisibility = viewModel.getDownloadButtonVisibility();
                }
            }
            if ((dirtyFlags & 0x204002L) != 0) {
                if (viewModel != null) {
                    viewModelCopyIcon = viewModel.getCopyIcon();
                }
            }
            if ((dirtyFlags & 0x200402L) != 0) {
                if (viewModel != null) {
                    viewModelVehicleSelected = viewModel.isVehicleSelected();
                }
            }
            if ((dirtyFlags & 0x201002L) != 0) {
                if (viewModel != null) {
                    viewModelUpdateButtonText = viewModel.getUpdateButtonText();
                }
            }
            if ((dirtyFlags & 0x200202L) != 0) {
                if (viewModel != null) {
                    viewModelIntegrationLevelText = viewModel.getIntegrationLevelText();
                }
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
            }
            if ((dirtyFlags & 0x210002L) != 0) {
                if (viewModel != null) {
                    viewModelVinVisibility = viewModel.getVinVisibility();
                }
            }
            if ((dirtyFlags & 0x240002L) != 0) {
                if (viewModel != null) {
                    viewModelFlatButtonTextColor = viewModel.getFlatButtonTextColor();
                }
            }
            if ((dirtyFlags & 0x20000aL) != 0) {
                if (viewModel != null) {
                    viewModelManualImage = viewModel.getManualImage();
                }
            }
            if ((dirtyFlags & 0x208002L) != 0) {
                if (viewModel != null) {
                    viewModelCopyTextColor = viewModel.getCopyTextColor();
                }
            }
            if ((dirtyFlags & 0x200006L) != 0) {
                if (viewModel != null) {
                    viewModelScaleType = viewModel.getScaleType();
                }
            }
            if ((dirtyFlags & 0x200082L) != 0) {
                if (viewModel != null) {
                    viewModelTbidText = viewModel.getTbidText();
                }
            }
            // This value depends on both the item (0x2) and the state object (0x1), so a state
            // change re-reads it without touching other values. With no item, registering null
            // drops the observer from the old state.
            if ((dirtyFlags & 0x200003L) != 0) {
                if (viewModel != null) {
                    state = viewModel.getProgressState();
                }
                // the included status layout observes the progress state
                updateRegistration(0, state);
            }
            if ((dirtyFlags & 0x200022L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getManualName();
                }
            }
            if ((dirtyFlags & 0x220002L) != 0) {
                if (viewModel != null) {
                    viewModelCopyText = viewModel.getCopyText();
                }
            }
            if ((dirtyFlags & 0x200042L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
            if ((dirtyFlags & 0x200802L) != 0) {
                if (viewModel != null) {
                    viewModelSelectionVisibility = viewModel.getUpdatingVisibility();
                }
            }
            if ((dirtyFlags & 0x200012L) != 0) {
                if (viewModel != null) {
                    viewModelBrandIcon = viewModel.getBrandIcon();
                }
            }
        }
        // Listeners depend on nothing in the item, so they are installed only on the first pass or
        // after invalidateAll.
        if ((dirtyFlags & 0x200000L) != 0) {
            ((AppCompatImageView) this.divider).setOnClickListener(mCallback4);
            this.labelText.setOnClickListener(mCallback3);
            this.mboundView0.setOnClickListener(mCallback5);
            this.leadingIcon.setOnClickListener(mCallback1);
            this.subtitleText.setOnClickListener(mCallback2);
            // No checked-change listener is passed, only the inverse listener that writes the
            // checkbox state back to the item.
            CompoundButtonBindingAdapter.setListeners(this.selectCheckBox, null, selectCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x204002L) != 0) {
            ImageViewBindingAdapter.setImageDrawable((AppCompatImageView) this.divider, viewModelCopyIcon);
        }
        if ((dirtyFlags & 0x208002L) != 0) {
            ImageViewBindings.bindTintColor((AppCompatImageView) this.divider, viewModelCopyTextColor);
        }
        // One VIN visibility value drives both the divider and the label, so they always show or
        // hide together.
        if ((dirtyFlags & 0x210002L) != 0) {
            ((AppCompatImageView) this.divider).setVisibility(viewModelVinVisibility);
            this.labelText.setVisibility(viewModelVinVisibility);
        }
        if ((dirtyFlags & 0x220002L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelCopyText);
        }
        if ((dirtyFlags & 0x200202L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelIntegrationLevelText);
        }
        // Caption and detail text both follow getHiddenVisibility, so they hide together.
        if ((dirtyFlags & 0x200102L) != 0) {
            this.captionText.setVisibility(viewModelDetailsVisibility);
            this.detailText.setVisibility(viewModelDetailsVisibility);
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            this.mboundView12.setVisibility(viewModelProgressVisibility);
        }
        // Hands the progress state, possibly null, to the included binding whenever the item or
        // its state changes.
        if ((dirtyFlags & 0x200003L) != 0) {
            this.mboundView13.setViewModel(state);
        }
        if ((dirtyFlags & 0x200082L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelTbidText);
        }
        if ((dirtyFlags & 0x240002L) != 0) {
            ImageViewBindings.bindTintColor(this.leadingIcon, viewModelFlatButtonTextColor);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            this.leadingIcon.setVisibility(viewModelDownloadButtonVisibility);
        }
        if ((dirtyFlags & 0x201002L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelUpdateButtonText);
        }
        if ((dirtyFlags & 0x202002L) != 0) {
            this.subtitleText.setVisibility(viewModelUpdateButtonVisibility);
        }
        if ((dirtyFlags & 0x200012L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.trailingIcon, viewModelBrandIcon);
        }
        if ((dirtyFlags & 0x200402L) != 0) {
            // setChecked only changes the view when the value differs; such a change still reaches
            // the inverse listener, which hands the value to updateSelection.
            CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, viewModelVehicleSelected);
        }
        if ((dirtyFlags & 0x200802L) != 0) {
            this.selectCheckBox.setVisibility(viewModelSelectionVisibility);
        }
        if ((dirtyFlags & 0x200006L) != 0) {
            this.actionIcon.setScaleType(viewModelScaleType);
        }
        if ((dirtyFlags & 0x20000aL) != 0) {
            // The image request is rebound only for bit 0x8 or a new item, independently of the
            // scale type set on the same view just above.
            PicassoBindings.bindPicassoSrc(this.actionIcon, viewModelManualImage);
        }
        if ((dirtyFlags & 0x200022L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x200042L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelSubtitle);
        }
        // Runs any pending bindings of the included status layout at the end of this pass, after
        // it has received the state.
        executeBindingsOn(mboundView13);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Each case reads mItem at click time, so a click with no item bound does nothing.
        switch (sourceId) {
            case 1: {
                ManualViewModel viewModel = mItem;
                if (viewModel != null) {
                    viewModel.onManualClicked();
                }
                break;
            }
            case 2: {
                ManualViewModel viewModel = mItem;
                if (viewModel != null) {
                    viewModel.onRefresh();
                }
                break;
            }
            // Sources 3 and 4 both call copyVin, so tapping the divider or the label has the same
            // effect.
            case 3: {
                ManualViewModel viewModel = mItem;
                if (viewModel != null) {
                    viewModel.copyVin();
                }
                break;
            }
            case 4: {
                ManualViewModel viewModel = mItem;
                if (viewModel != null) {
                    viewModel.copyVin();
                }
                break;
            }
            case 5: {
                ManualViewModel viewModel = mItem;
                if (viewModel != null) {
                    viewModel.onRefresh();
                }
                break;
            }
        }
    }
}
