/*
 * Puts the text of a tapped view on the system clipboard as plain text; the class holds only a
 * static method and cannot be instantiated.
 */
package ee.wireguard.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Copies a key that the user taps.
 */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void copyText(View view) {
        // The view must be a TextView; any other view fails here with a ClassCastException.
        CharSequence text = ((TextView) view).getText();
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
