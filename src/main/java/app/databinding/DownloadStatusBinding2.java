/*
 * Shows a download's title and progress from a DownloadStatusViewModel. Slot 1 observes the model
 * itself and slot 0 the ObservableInt returned by getProgress, which executeBindings re-registers
 * on each pass that touches the progress. Observer callbacks and setDetail set bits in
 * mDirtyFlags; executeBindings reads and clears them under the lock and updates the bar, the title
 * or both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.screens.DownloadStatusViewModel;

/**
 * Binds R.layout.fragment_download_status (root LinearLayout; title binding_1, progress bar
 * binding_2): the title shows the detail's title and the bar its progress on the 0-1000 scale.
 */
public class DownloadStatusBinding2 extends DetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ProgressBar mboundView2;

    public DownloadStatusBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DownloadStatusBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 the detail's progress, 1 the detail.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Init bit only: it is the single condition for setMax, and it also triggers the
                // progress and title updates.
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
        // 161 is the id for detail. Other ids return false.
        if (161 == variableId) {
            setDetail((DownloadStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable DownloadStatusViewModel Detail) {
        updateRegistration(1, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Both slots share onChangeDetail; the flag argument tells them apart, so field
                // 136 counts as a title change only when it comes from the model in slot 1.
                return onChangeDetail(0x1L, fieldId);
            case 1 :
                return onChangeDetail(0x2L, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(long flag, int fieldId) {
        // Field 0 is a change of everything on the source, which for the ObservableInt is any new
        // value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        else if (fieldId == 136 && flag == 0x2L) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        DownloadStatusViewModel detail = mDetail;
        ObservableInt detailProgress = null;
        int detailProgressGet = 0;
        java.lang.String detailTitle = null;

        // 0xb covers progress, detail and the init bit: a new value of the int, a new model or a
        // full pass all re-read the progress.
        if ((dirtyFlags & 0xbL) != 0) {
            if (detail != null) {
                detailProgress = detail.getProgress();
            }
            // Runs with null too, so slot 0 follows the current detail's progress.
            updateRegistration(0, detailProgress);
            if (detailProgress != null) {
                detailProgressGet = detailProgress.get();
            }
        }
        // 0xe covers detail, title and the init bit; a bare progress tick (0x1) skips the title,
        // since 0x1 & 0xe is 0.
        if ((dirtyFlags & 0xeL) != 0 && detail != null) {
            detailTitle = detail.getTitle();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The bar's scale is 0-1000, set once per full pass before setProgress below;
            // ProgressBar clamps progress to its max, so a reading of 500 set before this line
            // would be cut to the default max of 100 instead of showing half.
            this.mboundView2.setMax(1000);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null model or progress the bar falls back to 0.
            this.mboundView2.setProgress(detailProgressGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, detailTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail.progress
        flag 1 (0x2L): detail
        flag 2 (0x4L): detail.title
        flag 3 (0x8L): null
    flag mapping end*/
}
