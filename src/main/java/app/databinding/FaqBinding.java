/*
 * Binds a FrameLayout holding a RecyclerView to a FaqViewModel, which supplies the list's layout
 * manager, adapter and divider decoration. setFaq registers the model in observation slot 0 and
 * marks it dirty. Property notifications from the model arrive through onFieldChange and mark one
 * bit per value. executeBindings clears the bits, then re-reads and applies only the values whose
 * bits are set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FaqBinding extends FaqBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout faqContainer;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView faqRecyclerView;

    public FaqBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots with no included layouts and no id-only views: slot 0 is the container
        // and slot 1 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FaqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, used by setFaq.
        super(bindingComponent, root, 1
            );
        this.faqContainer = (android.widget.FrameLayout) bindings[0];
        this.faqContainer.setTag(null);
        this.faqRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.faqRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is not one of the model bits, but it is part of every mask in
                // executeBindings, so it forces all three values to be re-read and applied.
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
        // Only id 161 is accepted. The value must be a FaqViewModel or null, otherwise the cast
        // throws.
        if (161 == variableId) {
            setFaq((com.sysalio.driversguide.ui.home.imprint.faq.FaqViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaq(@Nullable com.sysalio.driversguide.ui.home.imprint.faq.FaqViewModel faq) {
        // Re-targets the slot 0 listener to the new model so its notifications reach onChangeFaq.
        updateRegistration(0, faq);
        this.mFaq = faq;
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
                return onChangeFaq((com.sysalio.driversguide.ui.home.imprint.faq.FaqViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFaq(com.sysalio.driversguide.ui.home.imprint.faq.FaqViewModel Faq, int fieldId) {
        // fieldId 0 sets 0x1 and so refreshes all three values. Field ids 85, 52 and 80 set 0x2,
        // 0x4 and 0x8, which executeBindings tests with masks 0x13, 0x15 and 0x19. Any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 80) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay null when no model is bound, and the nulls are still passed to the
        // RecyclerView bindings.
        androidx.recyclerview.widget.RecyclerView.LayoutManager faqLayoutManager = null;
        com.sysalio.driversguide.ui.home.imprint.faq.FaqViewModel faq = this.mFaq;
        androidx.recyclerview.widget.RecyclerView.Adapter faqAdapter = null;
        androidx.recyclerview.widget.DividerItemDecoration faqDividerDecoration = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after field 52 only 0x4 is set. It matches 0x15 but not 0x13 or 0x19, so
            // only getAdapter is called and only bindAdapter runs.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (faq != null) {
                        // read faq.layoutManager
                        faqLayoutManager = faq.getLayoutManager();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (faq != null) {
                        // read faq.adapter
                        faqAdapter = faq.getAdapter();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (faq != null) {
                        // read faq.dividerDecoration
                        faqDividerDecoration = faq.getDividerDecoration();
                    }
            }
        }
        // On a full pass the layout manager is applied first, then the adapter, then the
        // decoration.
        if ((dirtyFlags & 0x13L) != 0) {
            app.brand.RecyclerViewBindings.bindLayoutManager(this.faqRecyclerView, faqLayoutManager);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            app.brand.RecyclerViewBindings.bindAdapter(this.faqRecyclerView, faqAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            app.brand.RecyclerViewBindings.bindItemDecoration(this.faqRecyclerView, faqDividerDecoration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): faq
        flag 1 (0x2L): faq.layoutManager
        flag 2 (0x4L): faq.adapter
        flag 3 (0x8L): faq.dividerDecoration
    flag mapping end*/
}
