/* Stand-in for the AndroidX data binding runtime: the component interface that generated bindings pass along. */
package androidx.databinding;

/**
 * Supplies binding adapters to generated bindings. The app declares none, so this stays empty.
 */
public interface DataBindingComponent {
}
