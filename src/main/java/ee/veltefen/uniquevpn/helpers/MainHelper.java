/*
 * Loads the native library eagf when the class is first initialized, and exposes its two native
 * functions through static wrappers that pass arguments straight through. A missing library fails
 * at class initialization.
 */
package ee.veltefen.uniquevpn.helpers;

public class MainHelper {
    static {
        System.loadLibrary("eagf");
    }

    public static String getDefaultKey() {
        return k();
    }

    public static String decode(String data, int offset) {
        return f(data, offset);
    }

    public static native String f(String input, int offset);

    public static native String k();
}
