package androidx.databinding;

/**
 * Also written by the data-binding compiler: all of the app's binding adapters are static, so it
 * has no members.
 */
public interface DataBindingComponent {
}
