/*
 * Binds one list row, a ConstraintLayout with an image and two text views, to a
 * SubentryItemViewModel, and turns a tap on the row into viewModel.drillDown(). The model is
 * observed in slot 0, and each of six property ids sets its own dirty bit. executeBindings
 * re-reads and applies only the getters whose mask contains a set bit. Bit 0x80 comes only from
 * invalidateAll and is in every mask, so a full pass refreshes every value and is the only pass
 * that attaches the click listener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageTextItemBinding extends ItemTextBaseBinding implements callback.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ImageTextItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four binding slots: the root layout at slot 0 and the three bound child views in slots 1
        // to 3, with no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask of executeBindings, so the next pass reads every getter
                // and also attaches the click listener, which no other bit does.
                mDirtyFlags = 0x80L;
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
        // Only id 161 is accepted and other ids return false. A value that is not a
        // SubentryItemViewModel makes the cast throw.
        if (161 == variableId) {
            setViewModel((app.subentries.SubentryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.subentries.SubentryItemViewModel viewModel) {
        // Moves the slot 0 listener to the new model so its notifications reach onChangeViewModel.
        // The resulting bit 0x1 refreshes all six values but does not re-attach the click
        // listener.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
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
                return onChangeViewModel((app.subentries.SubentryItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.subentries.SubentryItemViewModel ViewModel, int fieldId) {
        // fieldId 0 sets 0x1. Field 73 sets 0x2, 72 sets 0x4, 100 sets 0x8, 138 sets 0x10, 35 sets
        // 0x20 and 36 sets 0x40. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so notifications arriving during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are pushed when no model is bound: visibility 0 (View.VISIBLE), text size
        // 0, null texts and a null image request.
        int viewModelImageVisible = 0;
        float viewModelDescriptionSize = 0f;
        int viewModelDescriptionVisible = 0;
        java.lang.String viewModelLabel = null;
        app.subentries.SubentryItemViewModel viewModel = this.mViewModel;
        java.lang.String viewModelDescription = null;
        com.squareup.picasso.RequestCreator viewModelImageResId = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // Example: field 138 sets 0x10. Of the masks here only 0x91 contains it, so only
            // getTextSize is read and only setTextSize on subtitleView runs.
            if (((dirtyFlags & 0x91L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.textSize
                        viewModelDescriptionSize = viewModel.getTextSize();
                    }
            }
            if (((dirtyFlags & 0xc1L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.titleVisibility
                        viewModelDescriptionVisible = viewModel.getTitleVisibility();
                    }
            }
            if (((dirtyFlags & 0x89L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
            }
            if (((dirtyFlags & 0xa1L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelLabel = viewModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x83L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.detailVisibility
                        viewModelImageVisible = viewModel.getDetailVisibility();
                    }
            }
            if (((dirtyFlags & 0x85L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImageResId = viewModel.getImage();
                    }
            }
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelLabel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The model's visibility values go straight to setVisibility, so they are expected to
            // be View.VISIBLE, INVISIBLE or GONE.
            this.titleView.setVisibility(viewModelDescriptionVisible);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            this.imageView.setVisibility(viewModelImageVisible);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            app.brand.PicassoBindings.bindPicassoSrc(this.imageView, viewModelImageResId);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelDescription);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.subtitleView, viewModelDescriptionSize);
        }
        // Only a full invalidation attaches the listener. Model changes leave it in place, since
        // the listener reads the model at click time anyway.
        if ((dirtyFlags & 0x80L) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Uses the model current at click time rather than one captured at binding. sourceId and
        // the view are ignored, and with no model bound a tap does nothing.
        app.subentries.SubentryItemViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.drillDown();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageVisibility
        flag 2 (0x4L): viewModel.image
        flag 3 (0x8L): viewModel.description
        flag 4 (0x10L): viewModel.descriptionSize
        flag 5 (0x20L): viewModel.label
        flag 6 (0x40L): viewModel.descriptionVisibility
        flag 7 (0x80L): null
    flag mapping end*/
}
