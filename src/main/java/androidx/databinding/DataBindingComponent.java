package androidx.databinding;

/** Generated into the app by the data-binding compiler (empty: no instance binding adapters here). */
public interface DataBindingComponent {
}
