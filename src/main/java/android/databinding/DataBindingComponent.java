package android.databinding;

/**
 * The app's binding component. Every binding adapter it uses is static, so the component has no
 * members and null is passed for it throughout.
 */
public interface DataBindingComponent {
}
