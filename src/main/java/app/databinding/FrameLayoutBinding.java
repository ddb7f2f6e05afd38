/*
 * Abstract data binding for a layout whose only bound view is a FrameLayout, exposed as a public
 * field that subclasses such as SimpleFrameBinding pass in from inflation.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

}
