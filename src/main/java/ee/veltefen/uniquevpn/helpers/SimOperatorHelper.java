/*
 * Reads mobile operator details from TelephonyManager and splits the numeric operator code into
 * its country and network parts. getSimOperator and getSimOperatorName first require a SIM to be
 * present, then prefer a manager bound to the default data subscription on API 24 and later,
 * falling back to the device-wide manager when that path yields nothing. getMobileCountryCode and
 * getMobileNetworkCode build on getSimOperator and return null when the code is missing, too short
 * or not numeric.
 */
package ee.veltefen.uniquevpn.helpers;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SimOperatorHelper {

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_ABSENT counts as having no SIM; unknown, locked and not-ready states all
        // return true.
        return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    public static String getTelephonyOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Device-wide manager, not tied to any subscription; getSimOperator uses it as its
        // fallback.
        return telephonyManager.getNetworkOperator();
    }

    public static String getTelephonyOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Takes the first three characters of the operator code and parses them as an integer, so
     * leading zeros are dropped; for a code of 12345 the result is "123".
     */
    public static String getMobileCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }

        String operator = getSimOperator(context);
        if (!TextUtils.isEmpty(operator)) {
            // Requires at least five characters, so that a 3-digit country part and a network part
            // of two or more digits are both present; a 4-character code returns null.
            if (operator.length() > 4) {
                try {
                    // parseInt rejects non-digit text with NumberFormatException, which is caught
                    // here and turned into null.
                    return Integer.toString(Integer.parseInt(operator.substring(0, 3)));
                } catch (Throwable ignored) {
                    return null;
                }
            }
        }

        return null;
    }

    public static String getMobileNetworkCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }

        String operator = getSimOperator(context);
        if (!TextUtils.isEmpty(operator)) {
            if (operator.length() > 4) {
                try {
                    // Keeps everything after the third character, so a 2- or 3-digit network part
                    // stays whole; 12345 gives "45", and 12305 gives "5" because the parse drops
                    // the leading zero.
                    return Integer.toString(Integer.parseInt(operator.substring(3)));
                } catch (Throwable ignored) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Returns getNetworkOperator's numeric code for the default data subscription where possible,
     * or null when the context is null or no SIM is present.
     */
    public static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || !SimOperatorHelper.hasSimCard(context)) return null;
        String operator;

        // getDefaultDataSubscriptionId and createForSubscriptionId exist only from API 24 (N), so
        // older devices go straight to the device-wide value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                telephonyManager = telephonyManager.createForSubscriptionId(subId);
                if (telephonyManager != null) {
                    operator = telephonyManager.getNetworkOperator();
                    // A null or empty result for the data subscription falls back to the
                    // device-wide operator, which can itself be empty.
                    if (operator == null || operator.equals("")) {
                        operator = getTelephonyOperator(context);
                    }
                } else {
                    operator = getTelephonyOperator(context);
                }
            } else {
                operator = getTelephonyOperator(context);
            }
        } else {
            operator = getTelephonyOperator(context);
        }
        return operator;
    }

    /**
     * Same order as getSimOperator, subscription first and device-wide manager second, but for the
     * operator's display name.
     */
    public static String getSimOperatorName(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || !SimOperatorHelper.hasSimCard(context)) return null;
        String operatorName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                telephonyManager = telephonyManager.createForSubscriptionId(subId);
                if (telephonyManager != null) {
                    operatorName = telephonyManager.getNetworkOperatorName();
                    if (operatorName == null || operatorName.equals("")) {
                        operatorName = getTelephonyOperatorName(context);
                    }
                } else {
                    operatorName = getTelephonyOperatorName(context);
                }
            } else {
                operatorName = getTelephonyOperatorName(context);
            }
        } else {
            operatorName = getTelephonyOperatorName(context);
        }
        return operatorName;
    }

}
