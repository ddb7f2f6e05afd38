/*
 * Binds a DisclaimerViewModel, stored in the base field content, to a column of text views, two of
 * them clickable links. Texts built from brand resources and the click listeners are applied only
 * in the pass that invalidateAll triggers (bit 0x40). Model-driven texts and visibilities are
 * re-read per dirty bit, set by setContent (0x1) or by onChangeItem for the model's property ids.
 * onClick takes flag 1 or 2, the ids given to the two ClickListener objects, and forwards to the
 * current model's openPrivacyPolicy or openUrl.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

public class ImprintBinding2 extends TextContentBinding implements callback.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView headerText;
    @NonNull
    private final android.widget.TextView firstLinkView;
    @NonNull
    private final android.widget.TextView disclaimerText;
    @NonNull
    private final android.widget.TextView secondLinkView;
    @NonNull
    private final android.widget.TextView addressText;
    @NonNull
    private final android.widget.TextView contactText;
    /**
     * Built in the constructor with ids 1 and 2, which onClick switches on, and attached only in
     * the 0x40 pass.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSupportedCarText = null;
        java.lang.String itemDisclaimerText = null;
        // The visibilities stay 0, which is View.VISIBLE, when the model is null, so
        // firstLinkView, disclaimerText and secondLinkView are then shown.
        int itemUrlVisibility = 0;
        int itemFtcVisibility = 0;
        int itemChinaInfoVisibility = 0;
        app.ui.screens.DisclaimerViewModel item = content;

        // 0x7f covers bits 0x1 through 0x40. Each inner mask is one property bit plus 0x1 and
        // 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: field id 7 sets 0x20, which matches only 0x61, so just addressText is
            // rebound from getSupportedCarText.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (item != null) {
                        // read item.getSupportedCarText()
                        itemSupportedCarText = item.getSupportedCarText();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (item != null) {
                        // read item.getDisclaimerText()
                        itemDisclaimerText = item.getDisclaimerText();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (item != null) {
                        // read item.getUrlVisibility()
                        itemUrlVisibility = item.getUrlVisibility();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (item != null) {
                        // read item.getFtcVisibility()
                        itemFtcVisibility = item.getFtcVisibility();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (item != null) {
                        // read item.getChinaInfoVisibility()
                        itemChinaInfoVisibility = item.getChinaInfoVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, itemDisclaimerText);
        }
        // Only invalidateAll sets 0x40, so these texts and listeners are applied on the first pass
        // and after later invalidations, never on model changes. Their texts come from the root
        // view's context.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, app.brand2.BrandResourcesKt.startDisclaimerContent(getRoot().getContext()));
            this.firstLinkView.setOnClickListener(firstClickListener);
            // The string resource is formatted with the app name from BrandStringsKt.getAppName as
            // its argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disclaimerText, this.disclaimerText.getResources().getString(R.string.start_disclaimer_FTC_content, app.brand.BrandStringsKt.getAppName(getRoot().getContext())));
            this.secondLinkView.setOnClickListener(secondClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLinkView, app.brand2.BrandResourcesKt.ftcLinkCaption(getRoot().getContext()));
            // contactText shows supportedCarContent from brand resources, while addressText shows
            // the model's getSupportedCarText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactText, app.brand2.BrandResourcesKt.supportedCarContent(getRoot().getContext()));
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.firstLinkView.setVisibility(itemChinaInfoVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.disclaimerText.setVisibility(itemFtcVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.secondLinkView.setVisibility(itemUrlVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, itemSupportedCarText);
        }
    }

    @Override
    public final void onClick(int flag, android.view.View callbackArg_0) {
        // Flag 1 comes from firstLinkView's listener and flag 2 from secondLinkView's. content is
        // read at click time, so the current model handles the click, and a null model ignores it.
        switch (flag) {
            case 1: {
                app.ui.screens.DisclaimerViewModel item = content;
                if (item != null) {
                    item.openPrivacyPolicy();
                }
                break;
            }
            case 2: {
                app.ui.screens.DisclaimerViewModel item = content;
                if (item != null) {
                    item.openUrl();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ImprintBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    private ImprintBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field (slot 0, the model). The TextView from slot 1 is handed to the
        // base constructor and used below as messageView; slots 0 and 2 to 7 are the rest of the
        // eight that mapBindings filled.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.messageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText = (android.widget.TextView) bindings[2];
        this.headerText.setTag(null);
        this.firstLinkView = (android.widget.TextView) bindings[3];
        this.firstLinkView.setTag(null);
        this.disclaimerText = (android.widget.TextView) bindings[4];
        this.disclaimerText.setTag(null);
        this.secondLinkView = (android.widget.TextView) bindings[5];
        this.secondLinkView.setTag(null);
        this.addressText = (android.widget.TextView) bindings[6];
        this.addressText.setTag(null);
        this.contactText = (android.widget.TextView) bindings[7];
        this.contactText.setTag(null);
        setRootTag(root);
        this.firstClickListener = new callback.ClickListener(this, 1);
        this.secondClickListener = new callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 outright. Since every mask includes 0x40, a full pass re-reads all
                // model getters as well as the brand texts.
                mDirtyFlags = 0x40L;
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
        // Only id 161 is accepted, routed to setContent; other ids return false.
        if (161 == variableId) {
            setContent((app.ui.screens.DisclaimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((app.ui.screens.DisclaimerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(app.ui.screens.DisclaimerViewModel Item, int fieldId) {
        // Field id 0 sets 0x1, which re-reads every model getter. Ids 37, 23, 60, 61 and 7 each
        // set one bit for a single view. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setContent(@Nullable app.ui.screens.DisclaimerViewModel Item) {
        // Observation moves to the new model, or is dropped for null, before it is stored. Bit 0x1
        // then re-reads all model-driven views, but the brand texts wait for invalidateAll.
        updateRegistration(0, Item);
        this.content = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
}
