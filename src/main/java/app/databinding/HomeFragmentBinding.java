/*
 * Binds the home screen layout to three view models and two included layouts, pushes model values
 * into views and routes icon clicks back to a model. Setting a model, or a change notification
 * from a registered observable, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, reads only the model properties whose bits are
 * set and writes only the views that depend on them, then runs the included bindings. Each setter
 * registers its model under a local field number that onFieldChange dispatches on. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also cascade to both included bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class HomeFragmentBinding extends MainContentBinding implements callback.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The FrameLayout in slot 4 hosts two included layouts, which land in slots 10 and 11 and
        // are later cast to FabScrimBinding and ControlsBinding. 19 is the total slot count later
        // passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(4, 
            new String[] {"view_fab_scrim", "view_search_fab"},
            new int[] {10, 11},
            new int[] {com.mini.driversguide.usa.R.layout.view_fab_scrim,
                com.mini.driversguide.usa.R.layout.view_search_fab});
        // Maps view IDs to slots 12 to 18. The private constructor casts each slot to its view
        // type, for example slot 12 to AppBarLayout and slot 14 to NestedScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.toolbar, 12);
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.home_toolbar_root_view, 13);
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.home_fragment_nested_scrollview, 14);
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.fragment_home_content_constraint_layout, 15);
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.home_header_line, 16);
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.home_divider, 17);
        sViewsWithIds.put(com.mini.driversguide.usa.R.id.empty_state_container, 18);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public HomeFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 19-slot array: indexed views at 0 to 9, includes at
        // 10 and 11, and the ID-mapped views at 12 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local fields, matching cases 0 to 5 of onFieldChange. Each null fills
        // a superclass view slot this layout has no view for.
        super(bindingComponent, root, 6
            , null
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[18]
            , null
            , (app.databinding.FabScrimBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , null
            , (app.databinding.ControlsBinding) bindings[11]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , null
            , null
            , (android.widget.ImageView) bindings[6]
            , null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[9]
            , null
            , null
            , null
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , null
            );
        // Clears the tags that located these views. setContainedBinding ties each included binding
        // to this one so it is rebound with it.
        this.headerLayout.setTag(null);
        setContainedBinding(this.fragmentHomeFloatingScrollView);
        setContainedBinding(this.includedHeader);
        this.bottomLayout.setTag(null);
        this.adContainer.setTag(null);
        this.headerBrandLogo.setTag(null);
        this.headerImageView.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.headerVehicleName.setTag(null);
        this.thirdIcon.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ClickListener(this, 1);
        mCallback2 = new callback.ClickListener(this, 2);
        mCallback3 = new callback.ClickListener(this, 3);
        // Marks everything dirty, so the first executeBindings writes every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is flag 14, which has no property of its own. Every mask tested in
                // executeBindings includes it, so this one bit makes every read and write run. It
                // is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x4000L;
        }
        fragmentHomeFloatingScrollView.invalidateAll();
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either included binding still has work. The flags are read
        // under the lock because setters and change callbacks write them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fragmentHomeFloatingScrollView.hasPendingBindings()) {
            return true;
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known ID routes to one setter through a cast, so a non-null value of the wrong type
        // throws ClassCastException. Any other ID returns false, telling the caller nothing was
        // set.
        if (51 == variableId) {
            setPlayerModel((app.ui.screens.SearchBarViewModel) variable);
        }
        else if (131 == variableId) {
            setFirstModel((app.manuals.viewmodel.TableOfContentsViewModel) variable);
        }
        else if (64 == variableId) {
            setSecondModel((app.directions.DirectionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerModel(@Nullable app.ui.screens.SearchBarViewModel PlayerModel) {
        // Local field 0 ties this observable to case 0 of onFieldChange. The model is stored in
        // playerModel.
        updateRegistration(0, PlayerModel);
        this.playerModel = PlayerModel;
        synchronized(this) {
            // Bit 0x1 is in the masks for both visibilities and for the included bindings, so a
            // new player model refreshes all three.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setSecondModel(@Nullable app.directions.DirectionsViewModel SecondModel) {
        // Local field 4 is case 4 of onFieldChange. The model is stored in settingsModel, and
        // onClick reads that field.
        updateRegistration(4, SecondModel);
        this.settingsModel = SecondModel;
        synchronized(this) {
            // Bit 0x10 is in every settingsModel mask, so a new model rereads text,
            // transformation, icon, visibility and scale type.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setFirstModel(@Nullable app.manuals.viewmodel.TableOfContentsViewModel FirstModel) {
        // Local field 2 is case 2 of onFieldChange. The model is stored in detailModel.
        updateRegistration(2, FirstModel);
        this.detailModel = FirstModel;
        synchronized(this) {
            // Bit 0x4 matches mask 0x4104, so a new model rereads items and reinflates
            // headerLayout.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the included bindings observe with the same lifecycle as this
        // one.
        fragmentHomeFloatingScrollView.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Setters register under 0, 2 and 4; cases 1, 3 and 5 take the included scrim and controls
        // bindings. Returning true tells the caller a rebind is needed, and false means the change
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerModel((app.ui.screens.SearchBarViewModel) object, fieldId);
            case 1 :
                return onChangeScrimBinding1((app.databinding.FabScrimBinding) object, fieldId);
            case 2 :
                return onChangeDetailModel((app.manuals.viewmodel.TableOfContentsViewModel) object, fieldId);
            case 3 :
                return onChangeSearchFabBinding((app.databinding.ControlsBinding) object, fieldId);
            case 4 :
                return onChangeSettingsModel((app.directions.DirectionsViewModel) object, fieldId);
            case 5 :
                return onChangeScrimBinding((app.databinding.FabScrimBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerModel(app.ui.screens.SearchBarViewModel PlayerModel, int fieldId) {
        // fieldId 0 means the whole object changed and sets the model bit, which refreshes every
        // property. 50 and 101 set only the resultsVisibility bit 0x40 or the idleVisibility bit
        // 0x80.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScrimBinding(app.databinding.FabScrimBinding ScrimBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailModel(app.manuals.viewmodel.TableOfContentsViewModel DetailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchFabBinding(app.databinding.ControlsBinding FabBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsModel(app.directions.DirectionsViewModel SettingsModel, int fieldId) {
        // Each property ID has its own bit, so a change rewrites only its view. For example,
        // fieldId 35 sets 0x2000, which passes only the 0x6010 test, so only headerVehicleName's
        // text is set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 147) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScrimBinding1(app.databinding.FabScrimBinding ScrimBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being written sets fresh bits and schedules another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When a model is null, its views get the defaults below. A null playerModel gives
        // visibility 0 (View.VISIBLE), and a null settingsModel gives null text, icon and scale
        // type.
        app.ui.screens.SearchBarViewModel playerModel = this.playerModel;
        app.manuals.viewmodel.TableOfContentsViewModel detailModel = this.detailModel;
        java.lang.String settingsModelText = null;
        app.directions.DirectionsViewModel settingsModel = this.settingsModel;
        int playerModelIdleVisibility = 0;
        int playerModelResultsVisibility = 0;
        java.util.List detailModelItems = null;
        com.squareup.picasso.RequestCreator settingsModelTransformation = null;
        android.graphics.drawable.Drawable settingsModelIcon = null;
        int settingsModelVisibility = 0;
        android.widget.ImageView.ScaleType settingsModelScaleType = null;

        // The outer mask is the union of the two inner masks, so both reads are skipped at once
        // when neither applies. Example: fieldId 101 sets 0x80. 0x80 & 0x4081 is nonzero, so
        // idleVisibility is read, but 0x80 & 0x4041 is zero, so resultsVisibility is not.
        if ((dirtyFlags & 0x40c1L) != 0) {


            if (((dirtyFlags & 0x4081L) != 0)) {

                    if (playerModel != null) {
                        // read playerModel.idleVisibility
                        playerModelIdleVisibility = playerModel.getIdleVisibility();
                    }
            }
            if (((dirtyFlags & 0x4041L) != 0)) {

                    if (playerModel != null) {
                        // read playerModel.resultsVisibility
                        playerModelResultsVisibility = playerModel.getResultsVisibility();
                    }
            }
        }
        // Bit 0x100 (items) or 0x4 (model) triggers the read. The same mask later gates
        // inflateItems, so the list is rebuilt only when it was reread.
        if (((dirtyFlags & 0x4104L) != 0)) {

                if (detailModel != null) {
                    // read detailModel.items
                    detailModelItems = detailModel.getItems();
                }
        }
        // 0x7e10 is the union of the five settingsModel masks below, so one test skips them all
        // when no settings bit is set.
        if (((dirtyFlags & 0x7e10L) != 0)) {


            if (((dirtyFlags & 0x6010L) != 0)) {

                    if (settingsModel != null) {
                        // read settingsModel.text
                        settingsModelText = settingsModel.getText();
                    }
            }
            if (((dirtyFlags & 0x4810L) != 0)) {

                    if (settingsModel != null) {
                        // read settingsModel.transformation
                        settingsModelTransformation = settingsModel.getTransformation();
                    }
            }
            if (((dirtyFlags & 0x5010L) != 0)) {

                    if (settingsModel != null) {
                        // read settingsModel.icon
                        settingsModelIcon = settingsModel.getIcon();
                    }
            }
            if (((dirtyFlags & 0x4210L) != 0)) {

                    if (settingsModel != null) {
                        // read settingsModel.visibility
                        settingsModelVisibility = settingsModel.getVisibility();
                    }
            }
            if (((dirtyFlags & 0x4410L) != 0)) {

                    if (settingsModel != null) {
                        // read settingsModel.scaleType
                        settingsModelScaleType = settingsModel.getScaleType();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4104L) != 0) {

            // With a null model, inflateItems receives a null list.
            app.manuals.viewmodel.TableOfContentsViewModel.inflateItems(this.headerLayout, detailModelItems);
        }
        // Both included roots follow resultsVisibility, while durationText later follows
        // idleVisibility.
        if ((dirtyFlags & 0x4041L) != 0) {

            this.fragmentHomeFloatingScrollView.getRoot().setVisibility(playerModelResultsVisibility);
            this.includedHeader.getRoot().setVisibility(playerModelResultsVisibility);
        }
        // Passes the player model down to both included layouts. Their views are written when
        // executeBindingsOn runs them at the end of this method.
        if ((dirtyFlags & 0x4001L) != 0) {

            this.fragmentHomeFloatingScrollView.setPlayerModel(playerModel);
            this.includedHeader.setViewModel(playerModel);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.headerBrandLogo, settingsModelIcon);
        }
        if ((dirtyFlags & 0x4410L) != 0) {

            this.headerImageView.setScaleType(settingsModelScaleType);
        }
        if ((dirtyFlags & 0x4810L) != 0) {

            app.brand.PicassoBindings.bindPicassoSrc(this.headerImageView, settingsModelTransformation);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerVehicleName, settingsModelText);
        }
        // The listeners never change after the constructor, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.secondIcon.setOnClickListener(mCallback2);
            this.firstIcon.setOnClickListener(mCallback1);
            this.thirdIcon.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x4210L) != 0) {

            this.secondIcon.setVisibility(settingsModelVisibility);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            this.durationText.setVisibility(playerModelIdleVisibility);
        }
        // Runs the included bindings last, after this pass has given them their model and
        // visibility.
        executeBindingsOn(fragmentHomeFloatingScrollView);
        executeBindingsOn(includedHeader);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // Source 1 is firstIcon, 2 is secondIcon and 3 is thirdIcon. The model is read at
    // click time, and while it is null a click does nothing.
    switch(sourceId) {
        case 1: {
            // null settingsModel
            app.directions.DirectionsViewModel settingsModel = this.settingsModel;
            // settingsModel != null
            boolean settingsModelJavaLangObjectNull = false;



            settingsModelJavaLangObjectNull = (settingsModel) != (null);
            if (settingsModelJavaLangObjectNull) {




                settingsModel.onFirstAction();
            }
            break;
        }
        case 2: {
            // null settingsModel
            app.directions.DirectionsViewModel settingsModel = this.settingsModel;
            // settingsModel != null
            boolean settingsModelJavaLangObjectNull = false;



            settingsModelJavaLangObjectNull = (settingsModel) != (null);
            if (settingsModelJavaLangObjectNull) {




                settingsModel.onSecondAction();
            }
            break;
        }
        case 3: {
            // null settingsModel
            app.directions.DirectionsViewModel settingsModel = this.settingsModel;
            // settingsModel != null
            boolean settingsModelJavaLangObjectNull = false;



            settingsModelJavaLangObjectNull = (settingsModel) != (null);
            if (settingsModelJavaLangObjectNull) {




                settingsModel.onThirdAction();
            }
            break;
        }
    }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): playerModel
        flag 1 (0x2L): scrimBinding1
        flag 2 (0x4L): detailModel
        flag 3 (0x8L): searchFabBinding
        flag 4 (0x10L): settingsModel
        flag 5 (0x20L): scrimBinding
        flag 6 (0x40L): playerModel.resultsVisibility
        flag 7 (0x80L): playerModel.idleVisibility
        flag 8 (0x100L): detailModel.items
        flag 9 (0x200L): settingsModel.visibility
        flag 10 (0x400L): settingsModel.scaleType
        flag 11 (0x800L): settingsModel.transformation
        flag 12 (0x1000L): settingsModel.icon
        flag 13 (0x2000L): settingsModel.text
        flag 14 (0x4000L): null
    flag mapping end*/
}
