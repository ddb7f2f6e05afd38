/*
 * Binds a layout of a root and four views with no variables and no observed fields, so only
 * invalidateAll ever sets a dirty bit. The constructor hands the found views to the base
 * constructor, clears their tags and requests a first pass. executeBindings only clears the flags
 * and leaves the views as inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for R.layout.fragment_video_migration (root tagged, then title binding_1, subtitle
 * binding_2, description binding_3, continue button binding_4). The layout has no variables: the
 * migration screen fills the texts and listens to the button itself.
 */
public class VideoMigrationBinding extends VideoMigrationBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mboundView0;

    public VideoMigrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five slots: 0 is the root, and 1 to 4 are the views passed to the
        // base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoMigrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields no object is registered for change notices, and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (Button) bindings[4]
            );
        this.videoMigrationTitle.setTag(null);
        this.videoMigrationSubtitle.setTag(null);
        this.videoMigrationDescription.setTag(null);
        this.contin.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It marks the first pass, which executeBindings clears
                // without writing any view.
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
            // The layout declares no variables, so no value is stored or bound.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
