/*
 * Static helpers that read device, carrier and network facts from Android system services and
 * build properties, and that generate a random client id. Each telephony lookup guarded by a null
 * check returns null when the service is absent or its value cannot be read. getNetworkType
 * returns one of "Mobile", "WiFi", "VPN" or "Unknown".
 */
package ee.veltefen.uniquevpn.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo {

    /**
     * Uppercases only the first character and leaves the rest unchanged, so "samsung" becomes
     * "Samsung". Null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getSdkVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * The operator string is MCC followed by MNC; for "310260" the first three characters give
     * "310". A string shorter than five characters, or a non-numeric prefix, gives null, and
     * parsing drops leading zeros.
     */
    public static String getMobileCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }

        String networkOperator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.length() > 4) {
                try {
                    return Integer.toString(Integer.parseInt(networkOperator.substring(0, 3)));
                } catch (Throwable ignored) {
                }
            }
        }

        return null;
    }

    /**
     * Takes everything after the first three characters: "24801" yields "01", which parses to "1",
     * so leading zeros are dropped.
     */
    public static String getMobileNetworkCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }

        String networkOperator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.length() > 4) {
                try {
                    return Integer.toString(Integer.parseInt(networkOperator.substring(3)));
                } catch (Throwable ignored) {
                }
            }
        }

        return null;
    }


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The startsWith test is case-sensitive. Model "Google Pixel" with manufacturer "Google" is
     * returned alone, while manufacturer "samsung" with model "SM-G991B" becomes "Samsung
     * SM-G991B".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getNetworkType(Context context) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 28 and up, the active network's transports are inspected in a fixed order:
        // cellular before WiFi, and both before VPN. A network listing both the VPN and WiFi
        // transports therefore reports "WiFi".
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

            if (capabilities == null) return "Unknown";

            boolean isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            boolean isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            boolean isCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);

            if (isCellular) return "Mobile";
            if (isWifi) return "WiFi";
            if (isVpn) return "VPN";

            return "Unknown";
        } else {
            // Older releases use the legacy NetworkInfo type. No active network, or any unmatched
            // type, falls through to "Unknown".
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return "Mobile";
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WiFi";
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_VPN) {
                    return "VPN";
                }
            }
        }

        return "Unknown";
    }

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /**
     * Returns null if the telephony service is missing or if reading the ISO code throws.
     */
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return null;
        }

        try {
            return tm.getSimCountryIso();
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Prefixes a random UUID with "ghost", giving a 41-character id that differs on every call;
     * nothing is stored here.
     */
    public static String generateClientId() {
        return "ghost" + UUID.randomUUID().toString();
    }

    /**
     * Returns the default zone's id string, such as "Europe/Tallinn", and reflects any change made
     * to the default zone in this process.
     */
    public static String getTimeZoneId() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }
}
