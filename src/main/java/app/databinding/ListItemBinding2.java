/*
 * Declares the abstract binding for a list item layout. The constructor stores thirteen views
 * handed in by a subclass, and the bindable mItem holds the ManualViewModel that subclasses set
 * through setItem. Every view field except divider is marked nullable, so callers must check those
 * for null before use. divider receives the constructor argument named view4.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding2 extends ViewDataBinding {

    @Bindable
    protected app.manual2.ManualViewModel mItem;

    protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View view4
        , TextView titleText
        , Barrier barrier
        , TextView subtitleText
        , TextView valueText
        , ImageView leadingIcon
        , FrameLayout contentFrame
        , TextView captionText
        , ImageView trailingIcon
        , CheckBox selectCheckBox
        , ImageView actionIcon
        , TextView labelText
        , TextView detailText
    ) {
        // _localFieldCount sizes the superclass table of observed local fields that subclasses
        // register under.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = view4;
        this.titleText = titleText;
        this.barrier = barrier;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.leadingIcon = leadingIcon;
        this.contentFrame = contentFrame;
        this.captionText = captionText;
        this.trailingIcon = trailingIcon;
        this.selectCheckBox = selectCheckBox;
        this.actionIcon = actionIcon;
        this.labelText = labelText;
        this.detailText = detailText;
    }

    /**
     * Each subclass decides how a new item is stored and rebound.
     */
    public abstract void setItem(@Nullable app.manual2.ManualViewModel Item);
    public final View divider;
    @Nullable
    public final TextView titleText;
    @Nullable
    public final Barrier barrier;
    @Nullable
    public final TextView subtitleText;
    @Nullable
    public final TextView valueText;
    @Nullable
    public final ImageView leadingIcon;
    @Nullable
    public final FrameLayout contentFrame;
    @Nullable
    public final TextView captionText;
    @Nullable
    public final ImageView trailingIcon;
    @Nullable
    public final CheckBox selectCheckBox;
    @Nullable
    public final ImageView actionIcon;
    @Nullable
    public final TextView labelText;
    @Nullable
    public final TextView detailText;
}
