/*
 * Binds a progress row with several root views to a DownloadStatusViewModel. A TextView shows the
 * model's title, a ProgressBar shows the value of the model's ObservableInt progress, and tapping
 * the titleText view calls markComplete on the model. Two observable slots are kept: slot 1 for
 * the model and slot 0 for the progress counter. Changes in either set bits in mDirtyFlags, which
 * executeBindings takes a snapshot of, clears and turns into view updates. The counter is
 * registered again on each pass that reads it, so replacing the ObservableInt on the model moves
 * the listener to the new instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.ui.screens.DownloadStatusViewModel;

public class ProgressRowBindingImpl extends ProgressBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView labelText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ProgressRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The layout has several top-level views, so all roots are mapped together, and three
        // views come back at indices 0 to 2.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private ProgressRowBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root serves as the binding's root. The superclass receives the TextView at
        // index 2 and the ProgressBar at index 1, exposed as titleText and progressBar.
        super(bindingComponent, roots[0], 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
        );
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.labelText = (android.widget.TextView) bindings[0];
        this.labelText.setTag(null);
        setRootTag(roots);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the setup bit 0x8, which is in both the progress mask 0xb and the
                // title mask 0xe. The next pass therefore sets the max, the listener, the progress
                // and the title.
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
        // 161 is the variable id of the bound view model
        if (161 == variableId) {
            setProgressViewModel((DownloadStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressViewModel(@Nullable DownloadStatusViewModel ProgressViewModel) {
        // The model lives in slot 1; slot 0 stays free for the progress counter that
        // executeBindings registers.
        updateRegistration(1, ProgressViewModel);
        this.mProgressViewModel = ProgressViewModel;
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
                // Slot 0 holds the ObservableInt, which reports a new value with property id 0.
                return onChangeCounter((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((DownloadStatusViewModel) object, fieldId);
        }
        return false;
    }
    // Property id 0 stands for all properties
    private boolean onChangeCounter(androidx.databinding.ObservableInt Counter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // Maps changed property ids of the view model to dirty flags; 0 stands for all properties
    private boolean onChangeViewModel(DownloadStatusViewModel ProgressViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // Property id 39 sets 0x4, the title bit.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 108) {
            // Property id 108 sets 0x1, the same bit as the counter itself, so both a replaced
            // progress object and a changed value run the progress read again.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        androidx.databinding.ObservableInt ProgressViewModelProgress = null;
        int ProgressViewModelProgressGet = 0;
        DownloadStatusViewModel ProgressViewModel = mProgressViewModel;
        java.lang.String ProgressViewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: the counter changes to 250. onChangeCounter sets 0x1, and 0x1 & 0xb is
            // nonzero, so get() yields 250 and setProgress(250) runs. 0x1 & 0xe is zero, so the
            // title is left alone.
            if (((dirtyFlags & 0xbL) != 0)) {


                    if (ProgressViewModel != null) {
                        // read ViewModel.progress
                        ProgressViewModelProgress = ProgressViewModel.getProgress();
                    }
                    // Runs even when the model is null; passing null clears slot 0, so the
                    // previous counter no longer triggers rebinds.
                    updateRegistration(0, ProgressViewModelProgress);


                    if (ProgressViewModelProgress != null) {
                        // read ViewModel.progress.get()
                        ProgressViewModelProgressGet = ProgressViewModelProgress.get();
                    }
            }
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (ProgressViewModel != null) {
                        // read ViewModel.title
                        ProgressViewModelTitle = ProgressViewModel.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleText.setOnClickListener(clickListener);
            // The maximum is fixed at 1000 on the setup pass, so a progress of 250 fills a quarter
            // of the bar.
            this.progressBar.setMax(1000);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With no model or no counter, the bar is set to 0.
            this.progressBar.setProgress(ProgressViewModelProgressGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, ProgressViewModelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId,android.view.View callbackArg_0) {
        // localize variables for thread safety
        // progressViewModel
        DownloadStatusViewModel progressViewModel = mProgressViewModel;
        // progressViewModel != null
        boolean progressViewModelJavaLangObjectNull = false;



        // The model field is read once into a local, so the null check and markComplete use the
        // same object. sourceId is not consulted.
        progressViewModelJavaLangObjectNull = (progressViewModel) != (null);
        if (progressViewModelJavaLangObjectNull) {




            progressViewModel.markComplete();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressViewModel.progress
        flag 1 (0x2L): progressViewModel
        flag 2 (0x4L): progressViewModel.title
        flag 3 (0x8L): null
        flag mapping end*/
}
