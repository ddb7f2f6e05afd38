/*
 * Binds a login screen whose root wraps an included view_login layout, forwarding a button bar
 * view model set here to the included binding and then running that binding's pending work in each
 * pass. Observation slot 0 follows the view model and slot 1 follows the included binding, so a
 * change in either marks this binding dirty. Lifecycle owner, invalidation and pending checks are
 * all passed on to the child as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import buttonbar.ButtonBarViewModel;

import com.mini.driversguide.usa.R;

public class LoginBinding extends LoginBaseBinding
{
    private static final IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    // One bit per binding expression that has to be re-evaluated
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public LoginBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Two slots: the root layout at 0 and the included binding at 1, as set by the includes
        // table.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, LoginBinding.includes, LoginBinding.sparseIds));
    }

    private LoginBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 2, (ButtonBarBindingBase)array[1]);
        dirtyFlags = -1L;
        // Makes this binding the child's container, so rebind requests from the child go through
        // this binding.
        setContainedBinding((ViewDataBinding)loginInclude);
        rootLayout = (ConstraintLayout)array[0];
        rootLayout.setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return onLoginViewModelChanged((ButtonBarViewModel)o, n2);
            }
            case 1: {
                return onLoginViewChanged((ButtonBarBindingBase)o, n2);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 0x1: the view model signalled a change. Only the whole-object id 0 is handled; other
     * property ids return false.
     */
    private boolean onLoginViewModelChanged(final ButtonBarViewModel buttonBarViewModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 marks that the child binding changed. No update block tests it, but setting it still
     * schedules a pass, and that pass ends by running the child's bindings.
     */
    private boolean onLoginViewChanged(final ButtonBarBindingBase buttonBarBindingBase, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 161 matches the id notified by setLoginViewModel; other ids return false.
        if (161 == n) {
            this.setLoginViewModel((ButtonBarViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setLoginViewModel(final ButtonBarViewModel loginViewModel) {
        this.updateRegistration(0, loginViewModel);
        this.loginViewModel = loginViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long n;
        ButtonBarViewModel loginViewModel;
        synchronized (this) {
            n = dirtyFlags;
            dirtyFlags = 0L;
        }
        loginViewModel = this.loginViewModel;
        // 0x5 is the view model bit plus the full-refresh bit. The child therefore receives the
        // model after a replacement or after invalidateAll, null included.
        if ((n & 0x5L) != 0x0L) {
            loginInclude.setViewModel(loginViewModel);
        }
        // Runs every pass regardless of flags, so child changes that only set bit 0x2 are still
        // applied.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)loginInclude);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (loginInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        loginInclude.invalidateAll();
        requestRebind();
    }

    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loginInclude.setLifecycleOwner(lifecycleOwner);
    }

    static {
        (includes = new IncludedLayouts(2)).setIncludes(0, new String[] { "view_login" }, new int[] { 1 }, new int[] { R.layout.view_login });
        sparseIds = null;
    }
}
