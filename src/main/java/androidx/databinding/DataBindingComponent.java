package androidx.databinding;

/**
 * Stand-in for the component interface that the binding compiler generates. Every binding adapter
 * of this app is static, so the component has no getters; the bindings receive it only to pass it
 * on to their included layouts.
 */
public interface DataBindingComponent {
}
