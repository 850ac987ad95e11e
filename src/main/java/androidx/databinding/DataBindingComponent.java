package androidx.databinding;

/**
 * The app's data-binding component (per-app generated code in the form the data-binding compiler
 * writes). All of the app's binding adapters are static, so it declares no getters.
 */
public interface DataBindingComponent {
}
