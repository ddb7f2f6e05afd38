/*
 * Abstract data binding for a screen with a floating action button, a guideline and a container
 * frame, bound to a VehicleListViewModel and a ToolbarViewModel. The subclass passes in the three
 * views found during inflation and implements the list model setter; RecyclerScreenBinding in this
 * document is one such subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.ToolbarViewModel;
import app.vehiclelist.VehicleListViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabGuidelineBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FloatingActionButton garageAddManual;

    @Bindable
    protected VehicleListViewModel recyclerViewModel;

    @Bindable
    protected ToolbarViewModel screenViewModel;

    @NonNull
    public final Guideline guideline;

    protected FabGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, FloatingActionButton garageAddManual, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.garageAddManual = garageAddManual;
        this.guideline = guideline;
    }

    /**
     * The getter below only returns the field, so it reads back whatever the implementation
     * stored.
     */
    public abstract void setRecyclerViewModel(@Nullable VehicleListViewModel recyclerViewModel);

    @Nullable
    public VehicleListViewModel getRecyclerViewModel() {
        return recyclerViewModel;
    }

}
