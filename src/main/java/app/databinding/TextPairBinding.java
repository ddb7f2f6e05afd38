/*
 * Abstract binding base that keeps final references to a primary and a secondary TextView, handed
 * in by the subclass along with the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount
        , TextView primaryText
        , TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
