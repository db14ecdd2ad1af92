package androidx.databinding;

/**
 * The component type of the generated bindings. Empty: the app declares no instance binding
 * adapters.
 */
public interface DataBindingComponent {
}
