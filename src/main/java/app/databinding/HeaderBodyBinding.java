/*
 * Binds a two-text layout that has no variables or observed fields. The two text views are found
 * by id and handed to the superclass, and each binding pass only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

public class HeaderBodyBinding extends TextPairBinding
{
    private static final ViewDataBinding.IncludedLayouts idMap;
    private static final SparseIntArray idSparseArray;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public HeaderBodyBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Three slots: the root at 0, header at 1 and body at 2, per idSparseArray. The
        // constructor passes slot 2 before slot 1 to the superclass.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, HeaderBodyBinding.idMap, HeaderBodyBinding.idSparseArray));
    }

    private HeaderBodyBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (TextView)array[2], (TextView)array[1]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)array[0];
        rootLayout.setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    public boolean setVariable(final int n, final Object o) {
        // Accepts any variable id and stores nothing, returning true for every call.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit. It just marks that one pass is pending, which
            // hasPendingBindings reports until executeBindings resets it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        idMap = null;
        (idSparseArray = new SparseIntArray()).put(R.id.header, 1);
        HeaderBodyBinding.idSparseArray.put(R.id.body, 2);
    }
}
