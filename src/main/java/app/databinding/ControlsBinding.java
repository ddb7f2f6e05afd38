/*
 * Holds the three floating action buttons of a controls layout, passed in by a concrete subclass's
 * constructor, plus a bindable SearchBarViewModel field that the subclass's setPlayerModel fills.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.clans.fab.FloatingActionButton;

import app.ui.screens.SearchBarViewModel;

public abstract class ControlsBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton fabFirst;
    @NonNull
    public final FloatingActionButton fabSecond;
    @NonNull
    public final FloatingActionButton fabThird;
    /**
     * Read and written only by subclasses; this class offers no getter.
     */
    @Bindable
    protected SearchBarViewModel playerModel;

    protected ControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton fabFirst, FloatingActionButton fabSecond,
        FloatingActionButton fabThird) {
        // The local field count passes through to the base class unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.fabFirst = fabFirst;
        this.fabSecond = fabSecond;
        this.fabThird = fabThird;
    }

    public abstract void setPlayerModel(@Nullable SearchBarViewModel model);
}
