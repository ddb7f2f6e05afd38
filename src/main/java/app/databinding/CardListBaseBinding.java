/*
 * Abstract data-binding base for a card layout that holds a title, subtitle, button and recycler
 * view inside a card container, plus a vehicle-selection view model. A generated subclass supplies
 * the views through the constructor and implements setViewModel, and callers read the model back
 * through getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vehicleselection.VehicleSelectionViewModel;

public abstract class CardListBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected VehicleSelectionViewModel mViewModel;

    protected CardListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button button, LinearLayout container, CardView card,
                                  TextView titleView, TextView subtitleView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.button = button;
        this.container = container;
        this.card = card;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
    }

    /**
     * getViewModel returns mViewModel, so an implementation has to assign that field for the
     * getter to see the new model.
     */
    public abstract void setViewModel(@Nullable VehicleSelectionViewModel viewModel);

    @Nullable
    public VehicleSelectionViewModel getViewModel() {
        return mViewModel;
    }
}
