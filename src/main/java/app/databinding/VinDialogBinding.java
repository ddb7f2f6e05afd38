/*
 * Binds the VIN entry dialog to a ManualDownloadViewModel: it sets padding, background, notice
 * card and logo visibility and the submit button's enabled state, passes the model's VinViewModel
 * to the included entry view and labels the included demo button. The two included layouts are
 * child bindings, so invalidation, pending checks, the lifecycle owner and each binding pass are
 * forwarded to them. Model property changes and changes to the observed demo visibility value set
 * dirty bits, and executeBindings re-reads only the affected properties before running the
 * children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.brand.BrandStringsKt;
import app.brand.LayoutBindings;
import callback.ClickListener;
import app.manual.ManualDownloadViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import vin.entry.VinViewModel;

import com.mini.driversguide.usa.R;

public class VinDialogBinding extends VinDialogBindingBase implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;

    static {
        // Ten slots are collected; view_vin_entry is included inside slot 2 (the container) and
        // fills slot 8, and button_download_demo_vehicle is included inside slot 7 (the footer)
        // and fills slot 9.
        INCLUDED_LAYOUTS = new IncludedLayouts(10);
        INCLUDED_LAYOUTS.setIncludes(2, 
            new String[] {"view_vin_entry"},
            new int[] {8},
            new int[] {R.layout.view_vin_entry});
        INCLUDED_LAYOUTS.setIncludes(7, 
            new String[] {"button_download_demo_vehicle"},
            new int[] {9},
            new int[] {R.layout.button_download_demo_vehicle});
    }

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = null;
    }
    // views

    private final ScrollView scrollView;
    private final LinearLayout paddingLayout;
    private final LinearLayout containerLayout;
    private final ImageView logoImage;
    private final TextView descriptionText;
    private final Button submitButton;
    private final CardView cardView;
    private final LinearLayout footerLayout;
    private final ToolbarBinding vinEntry;
    private final View.OnClickListener submitListener;
    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener logoClickListener;

    private long dirtyFlags = -1L;

    public VinDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private VinDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields, dispatched in onFieldChange: 0 a FeedbackInputBaseBinding, 1 the
        // demo visibility ObservableInt, 2 the model and 3 its VinViewModel.
        super(bindingComponent, root, 4
            , (FeedbackInputBaseBinding) bindings[8]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.paddingLayout = (LinearLayout) bindings[1];
        this.paddingLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.logoImage = (ImageView) bindings[3];
        this.logoImage.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.submitButton = (Button) bindings[5];
        this.submitButton.setTag(null);
        this.cardView = (CardView) bindings[6];
        this.cardView.setTag(null);
        this.footerLayout = (LinearLayout) bindings[7];
        this.footerLayout.setTag(null);
        // Slot 9 holds the binding of the included demo button layout, typed as ToolbarBinding.
        this.vinEntry = (ToolbarBinding) bindings[9];
        // Both included bindings are registered as children, so their passes are run and tracked
        // together with this one.
        setContainedBinding(this.vinEntry);
        setContainedBinding(this.vinEntryView);
        setRootTag(root);
        // listeners
        this.submitListener = new ClickListener(this, 3);
        // These ids select the onClick case: 3 is the submit button (the typed VIN), 2 is the demo
        // button's root (the demo VIN) and 1 is the logo.
        this.rootClickListener = new ClickListener(this, 2);
        this.logoClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x100 is the full-rebind bit; it is the only bit that attaches the listeners and
                // sets the description text and the demo icon.
                dirtyFlags = 0x100L;
        }
        // The children are invalidated too, so a full rebind also refreshes the included layouts.
        vinEntryView.invalidateAll();
        vinEntry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending for the dialog.
        if (vinEntryView.hasPendingBindings()) {
            return true;
        }
        if (vinEntry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 161 is accepted, and it sets the model; any other id returns false.
        if (161 == variableId) {
            setViewModel((ManualDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ManualDownloadViewModel VinDialogViewModel) {
        // Observation in slot 2 moves to the new model, so only its property changes reach
        // onViewModelChanged.
        updateRegistration(2, VinDialogViewModel);
        this.viewModel = VinDialogViewModel;
        synchronized (this) {
            // 0x4 marks the model as replaced and is part of every property mask below, so all
            // properties are re-read.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both children, so the included layouts use the same lifecycle
        // owner as the dialog.
        super.setLifecycleOwner(lifecycleOwner);
        vinEntryView.setLifecycleOwner(lifecycleOwner);
        vinEntry.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDownloadButtonChanged((FeedbackInputBaseBinding) object, fieldId);
            case 1 :
                return onObservableChanged((ObservableInt) object, fieldId);
            case 2 :
                return onViewModelChanged((ManualDownloadViewModel) object, fieldId);
            case 3 :
                return onDemoVehicleViewModelChanged((VinViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onDownloadButtonChanged(FeedbackInputBaseBinding DownloadButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onObservableChanged(ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(ManualDownloadViewModel ViewModel, int fieldId) {
        // Property ids map to bits: 0 (all properties) to 0x4, 74 to 0x2 for demo visibility, 163
        // to 0x8 for the VIN entry model, 24 to 0x10 for bottom padding, 25 to 0x20 for top
        // padding, 165 to 0x40 for download enabled and 34 to 0x80 for notice visibility.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 163) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 165) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onDemoVehicleViewModelChanged(VinViewModel DemoVehicleViewModel, int fieldId) {
        // A change to the VinViewModel itself shares bit 0x8 with property 163, so either one
        // re-sends the entry model to the form.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed under the lock, so changes made during the pass set
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDemoVinLabel = null;
        app.manual.ManualDownloadViewModel viewModel = this.viewModel;
        vin.entry.VinViewModel viewModelVinEntry = null;
        boolean viewModelIsSplashLayout = false;
        int backgroundDrawableInt = 0;
        int viewModelBottomPadding = 0;
        boolean viewModelDownloadEnabled = false;
        int viewModelTopPadding = 0;
        int viewModelHideNoticeVisibility = 0;
        int observableGetVal = 0;
        androidx.databinding.ObservableInt viewModelDemoVisibility = null;

        // 0x1fe spans 0x2 to 0x100; bit 0x1 from the demo button binding on its own triggers no
        // reads here.
        if ((dirtyFlags & 0x1feL) != 0) {


            // Each block reads its property when its own bit, 0x4 or 0x100 is set; for example,
            // 0x114 = 0x100 | 0x10 | 0x4, so a bottom padding change (property 24) reads only that
            // value.
            if ((dirtyFlags & 0x114L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bottomPadding
                        viewModelBottomPadding = viewModel.getBottomPadding();
                    }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadEnabled
                        viewModelDownloadEnabled = viewModel.isDownloadEnabled();
                    }
            }
            // 0x106 includes 0x2, which both property 74 and a change to the ObservableInt set, so
            // either one reloads the logo visibility.
            if ((dirtyFlags & 0x106L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.demoVisibility
                        viewModelDemoVisibility = viewModel.getDemoVisibility();
                    }
                    // Re-registering slot 1 on each read moves observation to the model's current
                    // ObservableInt, so a later set on it arrives as bit 0x2 and updates the logo
                    // visibility.
                    updateRegistration(1, viewModelDemoVisibility);


                    // With no model or no observable, the visibility stays 0, which is
                    // View.VISIBLE.
                    if (viewModelDemoVisibility != null) {
                        // read viewModel.demoVisibility.get()
                        observableGetVal = viewModelDemoVisibility.get();
                    }
            }
            // The demo label and the splash flag are read only on a model change or a full rebind;
            // a splash layout gets a transparent background, and any other layout gets
            // R.color.background, which is also used when the model is null.
            if ((dirtyFlags & 0x104L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.demoVinLabel
                        viewModelDemoVinLabel = viewModel.getDemoVinLabel();
                        // read viewModel.splashLayout
                        viewModelIsSplashLayout = viewModel.isSplashLayout();
                    }
                if((dirtyFlags & 0x104L) != 0) {
                    if(viewModelIsSplashLayout) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.splashLayout ? @android:color/transparent : @color/background
                    backgroundDrawableInt = viewModelIsSplashLayout ? getColorFromResource(scrollView, android.R.color.transparent) : getColorFromResource(scrollView, R.color.background);
            }
            if ((dirtyFlags & 0x10cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vinEntry
                        viewModelVinEntry = viewModel.getVinEntry();
                    }
                    // Slot 3 now observes the current VinViewModel, or nothing if it is null.
                    updateRegistration(3, viewModelVinEntry);
            }
            if ((dirtyFlags & 0x124L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.topPadding
                        viewModelTopPadding = viewModel.getTopPadding();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hideNoticeVisibility
                        viewModelHideNoticeVisibility = viewModel.getHideNoticeVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // The bottom padding value is applied as the scroll view's bottom margin.
            LayoutBindings.bindBottomMargin(this.scrollView, viewModelBottomPadding);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            ViewBindingAdapter.setBackground(this.scrollView, Converters.convertColorToDrawable(backgroundDrawableInt));
            // The demo button layout shows the model's demo VIN label as its title.
            this.vinEntry.setTitle(viewModelDemoVinLabel);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            ViewBindingAdapter.setPaddingTop(this.paddingLayout, viewModelTopPadding);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            this.logoImage.setOnClickListener(this.logoClickListener);
            // The description is the vindialog_box_description string formatted with the brand
            // name taken from the context.
            TextViewBindingAdapter.setText(this.descriptionText, this.descriptionText.getResources().getString(R.string.vindialog_box_description, BrandStringsKt.getBrandName(getRoot().getContext())));
            this.submitButton.setOnClickListener(this.submitListener);
            this.vinEntry.getRoot().setOnClickListener(this.rootClickListener);
            this.vinEntry.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_logo_vin_mini_light));
        }
        if ((dirtyFlags & 0x106L) != 0) {

            // The logo's visibility comes from the demo visibility value read above.
            this.logoImage.setVisibility(observableGetVal);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.submitButton.setEnabled(viewModelDownloadEnabled);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.cardView.setVisibility(viewModelHideNoticeVisibility);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            // The VinViewModel is passed to the entry form; with no model the form receives null.
            this.vinEntryView.setForm(viewModelVinEntry);
        }
        // Child bindings run after this binding's own updates, so they see the new form model and
        // title in the same pass.
        executeBindingsOn(vinEntryView);
        executeBindingsOn(vinEntry);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads viewModel at click time, so the method called belongs to whatever model
        // is set at that moment, even one set after the listeners were attached.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ManualDownloadViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {






                    // A logo tap opens the download screen when a model is set.
                    viewModel.openDownloadScreen();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ManualDownloadViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no model the demo button click is ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.loadDemoVin();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ManualDownloadViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Submit calls loadSavedVin; like the other cases, it does nothing without a
                    // model.
                    viewModel.loadSavedVin();
                }
                break;
            }
        }
    }
}
