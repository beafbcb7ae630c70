package androidx.databinding;

/**
 * The component handed to the binding classes of this module. None of its binding adapters is an
 * instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
