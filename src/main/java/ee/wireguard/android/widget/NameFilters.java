/*
 * An InputFilter that drops disallowed characters from each edit and trims the edit to the room
 * left under the limit.
 */
package ee.wireguard.android.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a tunnel name to what an interface name may be: at most 15 of the letters, digits and _=+.-
 */
public final class NameFilters implements InputFilter {
    private static final int MAX_LENGTH = 15;

    private NameFilters() {
    }

    public static InputFilter newInstance() {
        return new NameFilters();
    }

    public static InputFilter[] getFilters() {
        return new InputFilter[] {newInstance()};
    }

    private static boolean isAllowed(char c) {
        // The c < 128 check keeps letters and digits to ASCII, since isLetterOrDigit also accepts
        // other scripts.
        return c < 128 && (Character.isLetterOrDigit(c) || "_=+.-".indexOf(c) >= 0);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // Room counts the text that stays outside the replaced range: with 12 characters and 3
        // selected, 15 - 9 = 6.
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        for (int i = start; i < end && kept.length() < room; i++) {
            if (isAllowed(source.charAt(i))) kept.append(source.charAt(i));
        }
        // Null accepts the edit unchanged; otherwise the kept characters replace it, so "my vpn!"
        // becomes "myvpn".
        return kept.length() == end - start ? null : kept;
    }
}
