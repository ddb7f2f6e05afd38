/*
 * Binds the privacy acceptance layout, filling two of its text views with formatted strings that
 * include the brand and app names. The layout has no variables or observed fields, so the only
 * dirty bit is the full refresh that invalidateAll sets, and executeBindings formats the texts
 * once per invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mini.driversguide.usa.R;

import app.brand.BrandStringsKt;

public class PrivacyAcceptanceBinding extends PrivacyAcceptanceBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The two buttons and the view with the title id are found by resource id in slots 3 to 5.
        // Slots 1 and 2 are tagged views with bound text, and slot 0 is the root.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.privacy_acceptance_title, 3);
        VIEWS_WITH_IDS.put(R.id.decline_button, 4);
        VIEWS_WITH_IDS.put(R.id.allow_button, 5);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final ScrollView rootScrollView;

    public PrivacyAcceptanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private PrivacyAcceptanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Slots map to the base fields as decline 4, allow 5,
        // title 2, subtitle 1 and body 3, so the view with the title id ends up in the body field.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Only title and subtitle were found by binding tag, so only their tags are cleared.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables: every id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The view in the title field receives the privacy_acceptance_body string formatted
            // with the brand and app names, and the subtitle gets the subtitle string with the
            // brand name only. Nothing else sets 0x1, so the texts are recomputed only after
            // invalidateAll.
            TextViewBindingAdapter.setText(this.title, this.title.getResources().getString(R.string.privacy_acceptance_body,
                    BrandStringsKt.getBrandName(getRoot().getContext()),
                    BrandStringsKt.getAppName(getRoot().getContext())));
            TextViewBindingAdapter.setText(this.subtitle, this.subtitle.getResources().getString(R.string.privacy_acceptance_subtitle,
                    BrandStringsKt.getBrandName(getRoot().getContext())));
        }
    }
}
