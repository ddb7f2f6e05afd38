/*
 * Gathers the views of a main content screen into public final fields for the code that drives the
 * screen, and holds three bindable view models. The constructor takes the root, a local field
 * count and every view in one long parameter list, and stores each argument in the field of the
 * same name. Two fields hold bindings of included layouts rather than views, which lets callers
 * reach the views inside those layouts. Subclasses implement the three setters, and the getters
 * read back the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.directions.DirectionsViewModel;
import app.manuals.viewmodel.TableOfContentsViewModel;
import app.ui.screens.SearchBarViewModel;

public abstract class MainContentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * This is the binding of an included layout, not a view; its own views are reached through it.
     * includedToolbar below is of the same type.
     */
    @NonNull
    public final FabScrimBinding includedHeader;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout middleLayout;
    /**
     * Also a nested binding: the controls layout with three floating action buttons and its own
     * player model setter.
     */
    @NonNull
    public final ControlsBinding fragmentHomeFloatingScrollView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView logoImage;
    /**
     * Barrier and the Guideline fields are ConstraintLayout helpers that position other views and
     * draw nothing themselves.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView headerBrandLogo;
    /**
     * Declared with the fully qualified name, while bottomGuideline uses the import; both are the
     * same Guideline type.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final ImageView headerImageView;
    @NonNull
    public final TextView headerVehicleName;
    @NonNull
    public final View dividerView;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FabScrimBinding includedToolbar;
    /**
     * detailModel is the field getFirstModel returns; settingsModel is returned by getSecondModel.
     */
    @Bindable
    protected TableOfContentsViewModel detailModel;
    @Bindable
    protected DirectionsViewModel settingsModel;
    /**
     * This field is separate from the playerModel field in ControlsBinding, even though
     * fragmentHomeFloatingScrollView is a ControlsBinding.
     */
    @Bindable
    protected SearchBarViewModel playerModel;

    /**
     * Parameters follow the field order, from closeButton to includedToolbar, 33 views and
     * bindings in all. Many share a type such as ImageView or Guideline, so swapping two arguments
     * still compiles but wires the wrong view into a field.
     */
    protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView closeButton, LinearLayout headerLayout, FrameLayout frameContainer,
        LinearLayout footerLayout, FabScrimBinding includedHeader, ConstraintLayout topLayout,
        ConstraintLayout middleLayout, ControlsBinding fragmentHomeFloatingScrollView, NestedScrollView scrollView,
        ConstraintLayout bottomLayout, FrameLayout adContainer, ImageView logoImage, Barrier barrier,
        ImageView headerBrandLogo, Guideline guideline, ImageView headerImageView, TextView headerVehicleName,
        View dividerView, NestedScrollView contentScroll, ConstraintLayout contentLayout,
        ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
        ConstraintLayout controlsLayout, ImageView playIcon, Guideline startGuideline,
        Guideline endGuideline, TextView durationText, Guideline topGuideline,
        Guideline bottomGuideline, LinearLayout actionsLayout, AppBarLayout appBar,
        FabScrimBinding includedToolbar) {
        // The local field count is passed on untouched, and the views are stored only after the
        // base class is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.frameContainer = frameContainer;
        this.footerLayout = footerLayout;
        this.includedHeader = includedHeader;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.fragmentHomeFloatingScrollView = fragmentHomeFloatingScrollView;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.adContainer = adContainer;
        this.logoImage = logoImage;
        this.barrier = barrier;
        this.headerBrandLogo = headerBrandLogo;
        this.guideline = guideline;
        this.headerImageView = headerImageView;
        this.headerVehicleName = headerVehicleName;
        this.dividerView = dividerView;
        this.contentScroll = contentScroll;
        this.contentLayout = contentLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.controlsLayout = controlsLayout;
        this.playIcon = playIcon;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.durationText = durationText;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.actionsLayout = actionsLayout;
        this.appBar = appBar;
        this.includedToolbar = includedToolbar;
    }

    /**
     * All three setters accept null, and each getter returns null until a model has been stored.
     */
    public abstract void setFirstModel(@Nullable TableOfContentsViewModel model);

    @Nullable
    public TableOfContentsViewModel getFirstModel() {
        return detailModel;
    }

    public abstract void setSecondModel(@Nullable DirectionsViewModel model);

    @Nullable
    public DirectionsViewModel getSecondModel() {
        return settingsModel;
    }

    public abstract void setPlayerModel(@Nullable SearchBarViewModel model);

    @Nullable
    public SearchBarViewModel getPlayerModel() {
        return playerModel;
    }
}
