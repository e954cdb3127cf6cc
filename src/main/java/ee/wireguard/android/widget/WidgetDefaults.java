package ee.wireguard.android.widget;

import android.text.InputFilter;

/**
 * The input filters of a plain field: none.
 */
public final class WidgetDefaults {
    private WidgetDefaults() {
    }

    public static InputFilter[] getFilters() {
        return new InputFilter[0];
    }
}
