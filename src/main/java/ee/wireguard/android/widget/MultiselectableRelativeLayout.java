/*
 * Adds no behavior: it only passes the inflating context and XML attributes up to RelativeLayout,
 * so layouts can name it.
 */
package ee.wireguard.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The row of the tunnel list.
 */
public class MultiselectableRelativeLayout extends RelativeLayout {
    public MultiselectableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
