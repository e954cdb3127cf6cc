package ee.wireguard.android.widget;

import android.graphics.Typeface;

/**
 * The font of the fields that hold addresses and keys.
 */
public final class FontFactory {
    private FontFactory() {
    }

    public static Typeface create() {
        return Typeface.MONOSPACE;
    }
}
