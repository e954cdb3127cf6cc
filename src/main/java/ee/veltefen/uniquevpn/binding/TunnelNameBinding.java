/*
 * Declares the binding for the tunnel name input. It exposes the EditText and its Material
 * TextInputLayout and declares no binding variables, so callers work with the two views directly.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class TunnelNameBinding extends ViewDataBinding {
  public final EditText nameInput;

  public final TextInputLayout nameLayout;

  protected TunnelNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameInput, TextInputLayout nameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
  }
}
