/*
 * Binds a layout whose only mapped view is a RelativeLayout, the interior panorama view, to an
 * InteriorPanorama variable. The setter only stores the value and requests no rebind.
 * executeBindings applies nothing to the view, so a pass just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanorama;

public class SmartViewBinding extends SmartViewBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    
    /**
     * Both null: no included layouts or id-only views for mapBindings.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = null;
        VIEW_IDS = null;
    }
    
    // Dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public SmartViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private SmartViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single slot, index 0, is the root RelativeLayout; one local field is declared for
        // the panorama.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            );
        this.interiorPanoramaView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 keeps hasPendingBindings true until the next pass clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (161 == variableId) {
                setPanorama((InteriorPanorama) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    
    @Override
    public void setPanorama(InteriorPanorama Illustration) {
        // Stores the panorama only: no registration, dirty bit or rebind request, so this setter
        // attaches no change listener.
        this.mPanorama = Illustration;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIllustrationChanged((InteriorPanorama) object, fieldId);
        }
        return false;
    }
    private boolean onIllustrationChanged(InteriorPanorama Illustration, int fieldId) {
        // Sets 0x1 on a whole-object change; executeBindings reads no bits, so this only leads to
        // a pass that clears them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Nothing is bound here; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
            return;
        }
    }
}
