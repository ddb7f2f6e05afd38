/*
 * Binds one checkable row (a LinearLayout, a CheckBox and a TextView) to a BookmarkItemViewModel.
 * Setting the model, or any observed property change, ORs a bit into mDirtyFlags under the object
 * lock. executeBindings later takes a snapshot of those bits, clears them and pushes only the
 * affected values into the views. Data also flows back: the checkbox's inverse listener writes its
 * checked state into the model, and a tap on the row reaches the model through onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bookmark.BookmarkItemViewModel;
import callback.ClickListener;

/**
 * Acts as the ClickHandler for its own ClickListener, so row taps come back into onClick below.
 */
public class CheckableRowBindingImpl extends ContentBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rowLayout;
    @NonNull
    private final android.widget.CheckBox checkBox;
    @NonNull
    private final android.widget.TextView labelText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes. It reads the widget, not the model, and
        // does nothing while no model is bound.
        @Override
        public void onChange() {
            // Inverse of contentViewModel.bookmarked
            //         is contentViewModel.setBookmarked((boolean) value)
            boolean callbackArg_0 = checkBox.isChecked();
            // localize variables for thread safety
            // contentViewModel
            BookmarkItemViewModel contentViewModel = mContentViewModel;
            // contentViewModel != null
            boolean contentViewModelBookmarkedJavaLangObjectNull = false;



            contentViewModelBookmarkedJavaLangObjectNull = (contentViewModel) != (null);
            if (contentViewModelBookmarkedJavaLangObjectNull) {




                contentViewModel.setBookmarked(((boolean) (callbackArg_0)));
            }
        }
    };

    public CheckableRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped from the layout. With no included layouts and no extra id table,
        // the bindings array holds them at indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckableRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved: slot 0, where setContentViewModel registers the model.
        super(bindingComponent, root, 1
        );
        this.rowLayout = (android.widget.LinearLayout) bindings[0];
        this.rowLayout.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. It resets to just the listener bit 0x10, which
                // every mask in executeBindings includes, so the next pass rewrites all three view
                // values and re-attaches the listeners.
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
        // 161 is the variable id of the bound view model
        if (161 == variableId) {
            setContentViewModel((BookmarkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentViewModel(@Nullable BookmarkItemViewModel ContentViewModel) {
        // Moves the change listener in slot 0 from the old model to the new one, so later property
        // changes of the model land in onFieldChange.
        updateRegistration(0, ContentViewModel);
        this.mContentViewModel = ContentViewModel;
        synchronized(this) {
            // Bit 0x1 falls inside all three read masks, so a new model refreshes visibility,
            // checked state and title together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }
    // Maps changed property ids of the view model to dirty flags; 0 stands for all properties
    private boolean onChangeViewModel(BookmarkItemViewModel ContentViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // Property id 11 sets only 0x2, the visibility bit in the flag mapping, so only
            // setVisibility runs again.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // Property id 13 sets 0x4, the bookmarked bit.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // Property id 12 sets 0x8, the title bit.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so changes that arrive during the view
            // updates set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ContentViewModelBookmarked = false;
        int ContentViewModelVisibility = 0;
        BookmarkItemViewModel ContentViewModel = mContentViewModel;
        java.lang.String ContentViewModelTitle = null;

        // 0x1f covers all five bits. Each read below uses a mask made of the model bit, its own
        // property bit and the listener bit.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a bookmarked change leaves dirtyFlags at 0x4. 0x4 & 0x15 is nonzero, so
            // isBookmarked is read, while 0x4 & 0x19 and 0x4 & 0x13 are zero, leaving title and
            // visibility untouched.
            if (((dirtyFlags & 0x15L) != 0)) {

                    // With no model the defaults stay: unchecked, null text and visibility 0
                    // (View.VISIBLE).
                    if (ContentViewModel != null) {
                        // read ViewModel.bookmarked
                        ContentViewModelBookmarked = ContentViewModel.isBookmarked();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (ContentViewModel != null) {
                        // read ViewModel.title
                        ContentViewModelTitle = ContentViewModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (ContentViewModel != null) {
                        // read ViewModel.visibility
                        ContentViewModelVisibility = ContentViewModel.getVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on the listener-bit pass, so they are set once per
            // invalidateAll rather than on every property change.
            this.rowLayout.setOnClickListener(clickListener);
            // No plain change listener is passed. Only the inverse listener is installed, and it
            // feeds the checked state back to the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.checkBox.setVisibility(ContentViewModelVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, ContentViewModelBookmarked);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, ContentViewModelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId,android.view.View callbackArg_0) {
        // localize variables for thread safety
        // contentViewModel
        BookmarkItemViewModel contentViewModel = mContentViewModel;
        // contentViewModel != null
        boolean contentViewModelJavaLangObjectNull = false;



        // The model field is read once into a local, so the null check and the call use the same
        // object. sourceId is not consulted, since this class creates a single ClickListener.
        contentViewModelJavaLangObjectNull = (contentViewModel) != (null);
        if (contentViewModelJavaLangObjectNull) {




            contentViewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentViewModel
        flag 1 (0x2L): contentViewModel.visibility
        flag 2 (0x4L): contentViewModel.bookmarked
        flag 3 (0x8L): contentViewModel.title
        flag 4 (0x10L): null
        flag mapping end*/
}
