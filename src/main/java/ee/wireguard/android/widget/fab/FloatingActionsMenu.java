package ee.wireguard.android.widget.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column of the tunnel list's create buttons.
 */
public class FloatingActionsMenu extends LinearLayout {
    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
