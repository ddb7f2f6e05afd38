package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

/**
 * Binding for R.layout.view_empty_state. It exposes no views or variables, only inflation.
 */
abstract public class EmptyStateBinding extends ViewDataBinding {

    /**
     * @param bindingComponent The DataBindingComponent which will bind adapters.
     * @param root The root view, on which to find the binder.
     * @param localFieldCount The number of binder fields.
     */
    protected EmptyStateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    @Deprecated
    public static EmptyStateBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The return type is inferred from the generic inflateInternal. The layout's binding must
        // be an EmptyStateBinding subclass, or the cast fails.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_empty_state, root, attachToRoot, component);
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null if none has been
        // set.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
