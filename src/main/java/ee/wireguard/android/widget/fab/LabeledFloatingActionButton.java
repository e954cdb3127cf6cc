/*
 * Passes the inflating context and attributes straight to ExtendedFloatingActionButton, which
 * shows a label beside its icon; it adds no behavior.
 */
package ee.wireguard.android.widget.fab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * A floating action button that shows its label.
 */
public class LabeledFloatingActionButton extends ExtendedFloatingActionButton {
    public LabeledFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
