/*
 * Abstract binding for a layout that pairs a content frame with an included toolbar binding, and
 * holds one bindable toolbar view model that a subclass stores through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.screens.ToolbarViewModel;

public abstract class ContentFrameBinding extends ViewDataBinding
{
    public final FrameLayout fragmentBaseToolbarContent;
    public final ToolbarBinding2 toolbarContainer;
    /**
     * getItem returns this field as stored; it stays null until something assigns it.
     */
    @Bindable
    protected ToolbarViewModel mItem;
    protected ContentFrameBinding(final Object o, final View view, final int n, final FrameLayout fragmentBaseToolbarContent, final ToolbarBinding2 toolbarContainer) {
        super(o, view, n);
        this.fragmentBaseToolbarContent = fragmentBaseToolbarContent;
        this.toolbarContainer = toolbarContainer;
    }

    public abstract void setItem(final ToolbarViewModel p0);

    public ToolbarViewModel getItem() {
        return mItem;
    }
}
