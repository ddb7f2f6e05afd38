/*
 * Binds one PDF list row to a PdfViewModel whose title, icon, tint, visibilities and progress are
 * separate observable fields. The view model itself is watched in slot 0, and each field in its
 * own slot 1 to 7, registered during executeBindings; a change in slot n raises bit 1 << n, and
 * 0x100 marks a full rebind. executeBindings re-reads a field, re-registers it and updates its
 * view only when its own bit, the model bit 0x1 or 0x100 is set, so a single field change touches
 * a single view. Taps on the row go to onClick and from there to the current model's onItemClick.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.brand.ImageViewBindings;
import app.pdfs.PdfViewModel;
import callback.ClickListener;

/**
 * Binds R.layout.list_item_pdf (root ConstraintLayout; action icon binding_1, guideline
 * binding_2, title binding_3, progress bar binding_4, second icon binding_5): the icon and its tint
 * follow whether the PDF has a file, the bar shows the download, and a tap goes to onItemClick.
 */
public class ListItemPdfBinding extends GuidelineBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView4;
    @NonNull
    private final ImageView mboundView5;
    // listeners
    private final View.OnClickListener mCallback1;

    public ListItemPdfBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemPdfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observed slots: 0 the view model, then its observable fields 1 title, 2 icon,
        // 3 tint, 4 progressVisibility, 5 statusVisibility, 6 progress, 7 retryVisibility.
        super(bindingComponent, root, 8
            , (ImageView) bindings[1]
            , (Guideline) bindings[2]
            , (TextView) bindings[3]
            );
        // The base class stores slots 1 to 3 as image, guideline and title; their binding tags are
        // cleared here along with the rest.
        this.image.setTag(null);
        this.guideline.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Created after the views are mapped, with source id 1, and attached to the root in
        // executeBindings.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 lies in every mask in executeBindings, so a full invalidate re-reads
                // all seven fields and attaches the click listener.
                mDirtyFlags = 0x100L;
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
        // 161 is the id for viewModel. Other ids return false.
        if (161 == variableId) {
            setViewModel((PdfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PdfViewModel ViewModel) {
        // Only the model goes into slot 0 here; its fields are registered on the next
        // executeBindings, when dirty bit 0x1 makes every field block run.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    /**
     * Example: the progress field notifies from slot 6, giving bit 0x40; a field id other than 0,
     * or a slot outside 0 to 7, returns false and sets nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n; only whole-object changes (field id 0) count.
        if (localFieldId >= 0 && localFieldId < 8 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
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
            // Flags are copied and cleared under the lock, so a notification arriving during the
            // pass sets fresh bits for another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so every block below works on the same model even if
        // setViewModel runs during the pass.
        PdfViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelTitle = null;
        ObservableField<Drawable> viewModelIcon = null;
        ObservableField<ColorStateList> viewModelTint = null;
        ObservableInt viewModelProgressVisibility = null;
        ObservableInt viewModelStatusVisibility = null;
        ObservableInt viewModelProgress = null;
        ObservableInt viewModelRetryVisibility = null;
        // Each value defaults to null or 0, which is what a view receives when the model or the
        // field is missing.
        java.lang.String viewModelTitleGet = null;
        Drawable viewModelIconGet = null;
        ColorStateList viewModelTintGet = null;
        int viewModelProgressVisibilityGet = 0;
        int viewModelStatusVisibilityGet = 0;
        int viewModelProgressGet = 0;
        int viewModelRetryVisibilityGet = 0;

        // Each observable is read, and re-registered in its slot, when it or the model changed.
        if ((dirtyFlags & 0x103L) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
            }
            // Registration happens even when the field is null; that unregisters slot 1, so an old
            // model's title stops notifying, and the value falls back to null.
            updateRegistration(1, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        if ((dirtyFlags & 0x105L) != 0) {
            if (viewModel != null) {
                viewModelIcon = viewModel.getIcon();
            }
            updateRegistration(2, viewModelIcon);
            if (viewModelIcon != null) {
                viewModelIconGet = viewModelIcon.get();
            }
        }
        if ((dirtyFlags & 0x109L) != 0) {
            if (viewModel != null) {
                viewModelTint = viewModel.getTint();
            }
            updateRegistration(3, viewModelTint);
            if (viewModelTint != null) {
                viewModelTintGet = viewModelTint.get();
            }
        }
        if ((dirtyFlags & 0x111L) != 0) {
            if (viewModel != null) {
                viewModelProgressVisibility = viewModel.getProgressVisibility();
            }
            updateRegistration(4, viewModelProgressVisibility);
            if (viewModelProgressVisibility != null) {
                viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
            }
        }
        if ((dirtyFlags & 0x121L) != 0) {
            if (viewModel != null) {
                viewModelStatusVisibility = viewModel.getStatusVisibility();
            }
            updateRegistration(5, viewModelStatusVisibility);
            if (viewModelStatusVisibility != null) {
                viewModelStatusVisibilityGet = viewModelStatusVisibility.get();
            }
        }
        // Example: after slot 6 set 0x40, 0x40 & 0x141 is nonzero, so only this block runs and
        // only setProgress is called below; every other mask gives zero.
        if ((dirtyFlags & 0x141L) != 0) {
            if (viewModel != null) {
                viewModelProgress = viewModel.getProgress();
            }
            updateRegistration(6, viewModelProgress);
            if (viewModelProgress != null) {
                viewModelProgressGet = viewModelProgress.get();
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            if (viewModel != null) {
                viewModelRetryVisibility = viewModel.getRetryVisibility();
            }
            updateRegistration(7, viewModelRetryVisibility);
            if (viewModelRetryVisibility != null) {
                viewModelRetryVisibilityGet = viewModelRetryVisibility.get();
            }
        }
        // The click listener is attached only on a full rebind; it reads mViewModel at tap time,
        // so a new model needs no new listener.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // 0x103 is 0x100|0x2|0x1: the title is set on a full rebind, a new model or a title
        // change; the other blocks follow the same pattern with bits 0x4 to 0x80.
        if ((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.image, viewModelIconGet);
        }
        // A null tint skips the call, so the image keeps whatever tint it had before.
        if ((dirtyFlags & 0x109L) != 0 && viewModelTintGet != null) {
            ImageViewBindings.bindTintStateList(this.image, viewModelTintGet);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.image.setVisibility(viewModelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.mboundView4.setVisibility(viewModelStatusVisibilityGet);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.mboundView4.setProgress(viewModelProgressGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView5.setVisibility(viewModelRetryVisibilityGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // sourceId is ignored because mCallback1 is the only listener routed here.
        PdfViewModel viewModel = mViewModel;
        // A tap with no view model does nothing.
        if (viewModel != null) {
            viewModel.onItemClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.icon
        flag 3 (0x8L): viewModel.tint
        flag 4 (0x10L): viewModel.progressVisibility
        flag 5 (0x20L): viewModel.statusVisibility
        flag 6 (0x40L): viewModel.progress
        flag 7 (0x80L): viewModel.retryVisibility
        flag 8 (0x100L): null
    flag mapping end*/
}
