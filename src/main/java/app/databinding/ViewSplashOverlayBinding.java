/*
 * Gives typed access to the splash overlay's five views through the superclass fields and leaves
 * their content untouched: with no variables and no observed slots, a binding pass only clears the
 * dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for R.layout.view_splash_overlay (root tagged, then title binding_1, guideline
 * binding_2, logo binding_3, overlay image binding_4, subtitle binding_5). The layout has no
 * variables: the splash screen fills the views itself.
 */
public class ViewSplashOverlayBinding extends SplashOverlayBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mboundView0;

    public ViewSplashOverlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six views by binding tag; index 0 is the root, kept here as
        // mboundView0, and 1 to 5 go to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewSplashOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots, since nothing in this layout is watched for changes.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Guideline) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            );
        this.titleText.setTag(null);
        this.guideline.setTag(null);
        this.logoImage.setTag(null);
        this.overlayImage.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // No variable is stored, so any id and value are ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed slots exist, so no field change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false after the first pass; no view is
        // written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
