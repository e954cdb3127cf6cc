/*
 * Static helpers shared across the app. They read and write AppPreferences and the global lists
 * and flags in AppState, interpret server-provided JSON arrays about group access and status,
 * build the OkHttp client, and format or decode values for display and requests. Some methods work
 * as pairs over the same stored state: saveCurrentGroup and getCurrentGroup round-trip the
 * selected group as Gson JSON, and addIfAbsent, containsString and takeQueuedItem work on
 * AppState's pendingItems and queuedItems lists. The reward-expiry checks compare a stored
 * timestamp against the current UTC time from TimeUtils, while the prompt check uses Instant and
 * Duration.
 */
package ee.veltefen.uniquevpn.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.client.VpnProtocol;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.client.model.Status;
import ee.veltefen.uniquevpn.client.model.Plan;

import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZonedDateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Maps the stored port preference, lowercased first, to a protocol. Any unrecognised value
     * yields null, so callers must handle a missing protocol.
     */
    @Nullable
    public static VpnProtocol getVpnProtocol(@NonNull Context context) {
        final String port = AppPreferences.getGhostPort(context.getApplicationContext()).toLowerCase();
        switch (port) {
            case "ghost_otcp":
                return VpnProtocol.TCP;
            case "ghost_oudp":
                return VpnProtocol.UDP;
            case "ghost_wire":
                return VpnProtocol.WIREGUARD;
            default:
                return null;
        }
    }

    /**
     * Appends only when the shared pending list exists and does not already hold the key, which
     * keeps the list free of duplicates. A null list makes the call do nothing.
     */
    public static void addIfAbsent(String key) {
        if (AppState.pendingItems != null) {
            if (!containsString(AppState.pendingItems, key)) {
                AppState.pendingItems.add(key);
            }
        }
    }

    @Nullable
    public static OkHttpClient buildHttpClient(String clientTag, int connectionTimeoutMs, Context context) {
        // A client is built only when clientTag equals AppState.clientTag; otherwise the method
        // returns null. The timeout argument is multiplied by 1000 and used as milliseconds, so 15
        // becomes 15000 ms for both the connect and read timeouts.
        int timeoutMs = connectionTimeoutMs * 1000;
        OkHttpClient.Builder builder = null;
        ArrayList<ConnectionSpec> connectionSpecs;
        if (AppState.clientTag.equals(clientTag)) {
            connectionSpecs = new ArrayList<>();
            ConnectionSpec spec = null;
            if (AppPreferences.isCertValue(context.getApplicationContext())) {
                // extend the base spec's cipher suites with one extra suite
                ConnectionSpec baseSpec = ConnectionSpec.MODERN_TLS;
                List<CipherSuite> cipherSuites = baseSpec.cipherSuites();
                // The suite is added only when it is missing. The list is copied first, so
                // MODERN_TLS itself is never modified.
                if (!cipherSuites.contains(CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256)) {
                    cipherSuites = new ArrayList<>(cipherSuites);
                    cipherSuites.add(CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256);
                }
                spec = new ConnectionSpec.Builder(baseSpec)
                        .cipherSuites(cipherSuites.toArray(new CipherSuite[0]))
                        .build();
            } else {
                spec = ConnectionSpec.MODERN_TLS;
            }
            connectionSpecs.add(spec);
            // CLEARTEXT is added as a second spec, so plain http URLs are accepted as well as TLS
            // ones.
            connectionSpecs.add(ConnectionSpec.CLEARTEXT);
            // The chosen specs, retry on connection failure and the scaled timeouts apply to every
            // request made with this client.
            builder = new OkHttpClient.Builder().connectionSpecs(connectionSpecs)
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            if (AppPreferences.isNpoolValue(context.getApplicationContext())) {
                // A pool that keeps zero idle connections, with its keep-alive given in
                // nanoseconds, leaves no idle connections to reuse between requests.
                builder.connectionPool(new ConnectionPool(0, connectionTimeoutMs, TimeUnit.NANOSECONDS));
            }
            if (AppPreferences.isHttp1Value(context.getApplicationContext())) {
                // Restricts protocol negotiation to HTTP/1.1, which rules out HTTP/2.
                builder.protocols(CollectionUtils.listOf(Protocol.HTTP_1_1));
            }
            return builder.build();
        }
        return null;
    }

    /**
     * checks if the current group has free access
     * <p>
     * note: this check is used to check if current group is free or not
     * </p>
     * <br/>
     */
    public static boolean hasFreeAccess(JSONArray serviceAccessByGroup, final ConfigRepository group) throws JSONException {
        // Looks for an entry whose groupId matches the group and whose serviceAccessType equals
        // Plan.FREE; the first match ends the loop. If an entry lacks either key, getString or
        // getInt throws JSONException to the caller.
        boolean hasAccess = false;
        for (int i = 0; i < serviceAccessByGroup.length(); i++) {
            JSONObject serviceAccess = serviceAccessByGroup.getJSONObject(i);
            String groupId = serviceAccess.getString("groupId");
            final int serviceAccessId = serviceAccess.getInt("serviceAccessType");
            if (group.getGroupId().equals(groupId) && serviceAccessId == Plan.FREE.getValue()) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    /**
     * checks if the current group is unavailable or full
     */
    public static boolean isGroupUnavailable(JSONArray serverGroupsByAccess, final ConfigRepository group) throws JSONException {
        // Compares the group's country name with groupName, ignoring case. Returns true as soon as
        // a matching entry has status UNAVAILABLE or FULL; matching entries with other statuses do
        // not stop the search.
        for (int i = 0; i < serverGroupsByAccess.length(); i++) {
            JSONObject accessObj = serverGroupsByAccess.getJSONObject(i);
            final String currentGroupName = accessObj.getString("groupName");
            final int currentGroupStatus = accessObj.getInt("groupStatus");

            if (group.getCountryName().toLowerCase().equals(currentGroupName.toLowerCase())) {
                if (currentGroupStatus == Status.UNAVAILABLE.getValue() || currentGroupStatus == Status.FULL.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * check if the user currently on a group that has free access for v2ray
     */
    public static boolean hasV2rayFreeAccess(JSONArray serverGroupsByAccess, final ConfigRepository group) throws JSONException {
        // Same scan as hasFreeAccess, but tests for the V2RAY_FREE access value.
        boolean hasAccess = false;
        for (int i = 0; i < serverGroupsByAccess.length(); i++) {
            JSONObject serviceAccess = serverGroupsByAccess.getJSONObject(i);
            String groupId = serviceAccess.getString("groupId");
            final int serviceAccessId = serviceAccess.getInt("serviceAccessType");

            if (group.getGroupId().equals(groupId) && serviceAccessId == Plan.V2RAY_FREE.getValue()) {
                hasAccess = true;
                break;
            }
        }
        return hasAccess;
    }

    public static boolean isRewardableGroup(JSONArray serviceAccessByGroup, final ConfigRepository group) throws JSONException {
        // Compares groupName with the group's country name, ignoring case. The group counts as
        // rewardable only when the isRewardable string parses to exactly 1. A non-numeric value
        // such as "true" makes Integer.parseInt throw NumberFormatException, which is not caught
        // here.
        boolean hasRewardableGroup = false;
        for (int i = 0; i < serviceAccessByGroup.length(); i++) {
            JSONObject currentGroup = serviceAccessByGroup.getJSONObject(i);
            String groupId = currentGroup.getString("groupName");
            String isRewardableString = currentGroup.getString("isRewardable");
            int isRewardable = 0;
            if (isRewardableString != null) isRewardable = Integer.parseInt(isRewardableString);

            if (group.getCountryName().toLowerCase().equals(groupId.toLowerCase()) && isRewardable == 1) {
                hasRewardableGroup = true;
                break;
            }
        }
        return hasRewardableGroup;
    }

    /**
     * check if current server country is restricted
     */
    public static boolean isCurrentCountryRestricted(Context context) {
        // Returns true only when a reward is active, an expiry time is stored and the current UTC
        // time is past it. With no active reward or no stored expiry, the result is false.
        boolean result = false;
        boolean isRewarded = AppPreferences.isRewardActive(context.getApplicationContext());
        if (isRewarded) {
            String rewardedTimeStamp = AppPreferences.getRewardExpTime(context.getApplicationContext());

            if (rewardedTimeStamp != null) {
                ZonedDateTime currentUTCTime = TimeUtils.nowUtc();

                ZonedDateTime rewardedExpTimeUTC = TimeUtils.parseUtc(rewardedTimeStamp);

                result = currentUTCTime.isAfter(rewardedExpTimeUTC);
            }
        }
        return result;
    }

    public static boolean isWireguardSelected(Context context) {
        String ghostPort = AppPreferences.getGhostPort(context);
        // An exact, case-sensitive comparison, unlike getVpnProtocol, which lowercases first. A
        // null port gives false.
        return ghostPort != null && ghostPort.equals("ghost_wire");
    }

    @Nullable
    public static String takeQueuedItem() {
        String value = null;
        if (AppState.queuedItems != null && !AppState.queuedItems.isEmpty()) {
            // Removes and returns the head of the list, giving first-in first-out order. Returns
            // null when the list is missing or empty.
            value = AppState.queuedItems.remove(0);
        }
        return value;
    }

    public static boolean containsString(List<String> list, String target) {
        boolean contains = false;
        // A null or empty list yields false without iterating.
        if (list != null && list.size() != 0) {
            for (String item : list) {
                if (item.equals(target)) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    public static void logIfEnabled(String tag, String msg, int level, boolean forced) {
        // Logs only when global logging is on and the level reaches AppState.logLevelThreshold;
        // forced bypasses the threshold but not the global switch. With a threshold of 5, level 7
        // logs, while level 3 logs only if forced. Output always goes through Log.i, whatever the
        // level.
        if (AppState.loggingEnabled && ((level >= AppState.logLevelThreshold) || forced)) {
            Log.i(tag, msg);
        }
    }

    public static String decryptAes(String encrypted, String key, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // All three inputs are Base64 text. The decoded key must be a valid AES key length and the
        // IV 16 bytes for CBC, otherwise init throws. Corrupted input can make doFinal throw
        // BadPaddingException or IllegalBlockSizeException.
        byte[] encrypted_bytes = Base64.decode(encrypted, Base64.DEFAULT);
        byte[] key_bytes = Base64.decode(key, Base64.DEFAULT);
        byte[] iv_bytes = Base64.decode(iv, Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key_bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv_bytes));
        byte[] decrypted_bytes = cipher.doFinal(encrypted_bytes);
        // The bytes become text using the platform default charset, which is UTF-8 on Android.
        String clear = new String(decrypted_bytes);
        return clear;
    }

    /**
     * the prompt is shown when the 24 hour window starts over and then on every third launch within it;
     * never for the nads plan
     */
    public static boolean shouldShowPrompt(Context context) {
        final String lastStartDate = AppPreferences.getTwostateLaunchCounterLastCheckDate(context.getApplicationContext());
        final int currentLaunchCounter = AppPreferences.getTwostateLaunchCounter(context.getApplicationContext());
        final boolean isNadsPlan = AppPreferences.isNadsPlan(context.getApplicationContext());

        boolean shouldShow = false;

        // The nads plan and the AppState.promptDisabled flag both return false before the counter
        // and timestamp are touched.
        if (isNadsPlan) {
            return shouldShow;
        }

        if (AppState.promptDisabled) {
            return shouldShow;
        }

        // A missing timestamp, or one 24 or more hours old, restarts the cycle: the counter ends
        // at 1 and the prompt shows. The stored string must be in Instant's ISO form, as written
        // below, or Instant.parse throws DateTimeParseException.
        if (lastStartDate == null || Duration.between(Instant.parse(lastStartDate), Instant.now()).toHours() >= 24) {
            Instant currentTime = Instant.now();

            AppPreferences.setTwostateLaunchCounter(context.getApplicationContext(), 0);
            AppPreferences.setTwostateLaunchCounterLastCheckDate(context.getApplicationContext(), currentTime.toString());

            AppPreferences.setTwostateLaunchCounter(context.getApplicationContext(), 1);
            shouldShow = true;
        } else {
            // Trace: the restarting launch shows the prompt and stores 1. The following launches
            // read 1, 2 and 3, so the prompt appears again on the fourth launch, then on the
            // seventh.
            if (currentLaunchCounter % 3 == 0) {
                shouldShow = true;
            }

            Instant currentTime = Instant.now();

            AppPreferences.setTwostateLaunchCounter(context.getApplicationContext(), currentLaunchCounter + 1);
            // The timestamp is rewritten on every launch, so the 24-hour check measures time since
            // the most recent launch, not since the cycle began.
            AppPreferences.setTwostateLaunchCounterLastCheckDate(context.getApplicationContext(), currentTime.toString());
        }

        return shouldShow;
    }

    @Nullable
    public static String getHelperValue() {
        return MainHelper.getDefaultKey();
    }

    @Nullable
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // Looks up this app's own package info. If the lookup throws NameNotFoundException,
            // the label falls back to "Unknown".
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    @NonNull
    public static Locale getLocale(@NonNull final Context context) {
        final int version = Build.VERSION.SDK_INT;

        final Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the primary locale is the first entry of the configuration's locale list;
        // older versions use the single locale field.
        if (version >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    @NonNull
    public static String getDecodedAppName(@Nullable final Context context) {
        if (context != null) {
            // The app label is passed through MainHelper.decode with 1, and the result is
            // Base64-decoded into text. A null context yields an empty string.
            final String appName = getAppLabel(context.getApplicationContext());
            return new String(Base64.decode(MainHelper.decode(appName, 1), Base64.DEFAULT));
        }
        return "";
    }

    public static ConfigRepository getCurrentGroup(@NonNull final Context context) {
        Gson gson = new Gson();
        final String currentGroup = AppPreferences.getCurrentGroup(context.getApplicationContext());
        logIfEnabled("KAVEL_CURRENT_GROUP", "" + currentGroup, 7, false);
        // An empty stored value means no group was saved, so a default optimized group is built.
        // Otherwise the JSON written by saveCurrentGroup is read back with Gson.
        if (currentGroup.equals("")) {
            return ConfigRepository.createOptimized(context.getApplicationContext());
        }

        return gson.fromJson(currentGroup, ConfigRepository.class);
    }

    public static String decodeBase64(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT));
    }

    @Nullable
    public static String buildUserInfoJson(@Nullable Context context) throws JSONException {
        // Returns null for a null context. Otherwise it builds the request body and, as a side
        // effect, saves each available device value to preferences.
        if (context != null) {
            // user info body json
            String userId = AppPreferences.getOrCreateGhostId(context.getApplicationContext());
            String token = AppPreferences.getRegistrationToken(context.getApplicationContext());

            String deviceName = DeviceInfo.getDeviceName();
            AppPreferences.getAndroidDeviceId(context.getApplicationContext());
            String deviceType = "Phone";
            String ip = "";
            String osType = "android";
            String osVersion = DeviceInfo.getSdkVersion();
            int appVersion = 48;
            int appId = 18;
            String timeZone = DeviceInfo.getTimeZoneId();
            String simCountryISO = DeviceInfo.getSimCountryIso(context.getApplicationContext());
            String mnc = DeviceInfo.getMobileNetworkCode(context.getApplicationContext());
            // A missing code becomes 0, while a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            int mncI = mnc == null ? 0 : Integer.parseInt(mnc); // if not available set 0
            String mcc = DeviceInfo.getMobileCountryCode(context.getApplicationContext());
            int mccI = mcc == null ? 0 : Integer.parseInt(mcc); // if not available set 0
            String carrier = DeviceInfo.getNetworkOperatorName(context.getApplicationContext());
            String connectionType = DeviceInfo.getNetworkType(context.getApplicationContext());
            int serviceType = 0;
            String deviceToken = token;

            JSONObject userBody = new JSONObject();
            userBody.put("userId", userId);
            userBody.put("deviceName", deviceName);
            userBody.put("deviceType", deviceType);
            userBody.put("ip", ip);
            userBody.put("OSType", osType);
            userBody.put("OSVersion", osVersion);
            userBody.put("appVersion", appVersion);
            userBody.put("appId", appId);

            // org.json removes a key when it is put with a null value, so these first puts can
            // leave nullable fields missing. The conditional block below puts each one again, with
            // an empty string as the fallback, so the keys are always present.
            userBody.put("timeZone", timeZone);
            userBody.put("simISO", simCountryISO);
            userBody.put("serviceType", 0);
            userBody.put("mcc", mccI);
            userBody.put("mnc", mncI);
            userBody.put("connectionType", connectionType);
            userBody.put("carrier", carrier);
            userBody.put("deviceToken", deviceToken);
            userBody.put("serviceType", serviceType);
            // Each non-null device value is also persisted to preferences. The JSON gets either
            // that value or an empty string.
            if (timeZone != null) {
                AppPreferences.setTimeZone(context.getApplicationContext(), timeZone);
                userBody.put("timeZone", timeZone);
            } else {
                userBody.put("timeZone", "");
            }
            if (simCountryISO != null) {
                AppPreferences.setSimCountryIso(context.getApplicationContext(), simCountryISO);
                userBody.put("simISO", simCountryISO);
            } else {
                userBody.put("simISO", "");
            }
            if (mcc != null) {
                AppPreferences.setSimMcc(context.getApplicationContext(), mcc);
            }
            if (mnc != null) {
                AppPreferences.setSimMnc(context.getApplicationContext(), mnc);
            }
            // mcc and mnc are put again as ints, which are already 0 when unavailable.
            userBody.put("mcc", mccI);
            userBody.put("mnc", mncI);
            if (connectionType != null) {
                AppPreferences.setConnectionType(context.getApplicationContext(), connectionType);
                userBody.put("connectionType", connectionType);
            } else {
                userBody.put("connectionType", "");
            }
            if (carrier != null) {
                AppPreferences.setConnectionCarrier(context.getApplicationContext(), carrier);
                userBody.put("carrier", carrier);
            } else {
                userBody.put("carrier", "");
            }

            return userBody.toString();
        }
        return null;
    }

    public static String formatDataSize(long sizeInBytes, boolean useSi, Resources resources) {
        // SI mode converts bytes to bits (times 8), uses base 1000 and chooses per-second rate
        // strings. Otherwise the value stays in bytes with base 1024 and uses volume strings.
        int unit = useSi ? 1000 : 1024;
        double value = useSi ? sizeInBytes * 8L : sizeInBytes;
        // The exponent is the integer part of the base logarithm, clamped to 0..3, so very large
        // values are shown in the G unit. For 0 bytes the logarithm is negative infinity, which
        // casts to Integer.MIN_VALUE and clamps to 0. Example: 1,500,000 bytes in SI mode is
        // 12,000,000 bits; log base 1000 is about 2.36, so exp is 2 and val is 12.0 in the Mbit
        // string. The same bytes in binary mode give exp 2 and about 1.43 in the MB string.
        int exp = Math.max(0, Math.min((int) (Math.log(value) / Math.log(unit)), 3));
        float val = (float) (value / Math.pow(unit, exp));
        if (useSi) {
            switch (exp) {
                case 3:
                    return resources.getString(R.string.gbits_per_second, val);
                case 2:
                    return resources.getString(R.string.mbits_per_second, val);
                case 1:
                    return resources.getString(R.string.kbits_per_second, val);
                case 0:
                default:
                    return resources.getString(R.string.bits_per_second, val);
            }
        } else {
            switch (exp) {
                case 3:
                    return resources.getString(R.string.volume_gbyte_stats, val);
                case 2:
                    return resources.getString(R.string.volume_mbyte_stats, val);
                case 1:
                    return resources.getString(R.string.volume_kbyte_stats, val);
                case 0:
                default:
                    return resources.getString(R.string.volume_byte_stats, val);
            }
        }
    }

    /**
     * checks if a country is one of the listed countries in europe
     */
    public static boolean isEuropeanCountry(final String isoCode) {
        // A null or empty code counts as European and returns true. Otherwise the lowercased code
        // is matched against the fixed set below.
        if (isoCode == null || isoCode.equals("")) {
            return true;
        }
        boolean isEuropean = false;
        switch (isoCode.toLowerCase()) {
            case "at":
            case "be":
            case "bg":
            case "cy":
            case "cz":
            case "de":
            case "dk":
            case "ee":
            case "es":
            case "fi":
            case "fr":
            case "gb":
            case "gr":
            case "hr":
            case "hu":
            case "ie":
            case "it":
            case "lt":
            case "lu":
            case "lv":
            case "mt":
            case "nl":
            case "pl":
            case "pt":
            case "ro":
            case "se":
            case "si":
            case "sk":
                isEuropean = true;
                break;
        }
        return isEuropean;
    }

    /**
     * Check network connectivity.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected;
        // getActiveNetworkInfo returns null when there is no active network.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String toJson(@Nullable Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static void saveCurrentGroup(@Nullable ConfigRepository configRepository, @Nullable Context context) {
        // The group is stored as Gson JSON, the form that getCurrentGroup parses back.
        String jsonValue = toJson(configRepository);
        AppPreferences.setCurrentGroup(context.getApplicationContext(), jsonValue);
    }

    /**
     * checks if server country is restricted
     */
    public static boolean isServerCountryBlocked(Context context) {
        // Unlike isCurrentCountryRestricted, this ignores whether a reward is active. No stored
        // expiry counts as blocked; otherwise the country is blocked once the current UTC time
        // passes the expiry.
        boolean isServerBlocked = false;
        String expiryTime = AppPreferences.getRewardExpTime(context.getApplicationContext());
        if (expiryTime != null) {
            ZonedDateTime expTime = TimeUtils.parseUtc(expiryTime);
            ZonedDateTime currentTime = TimeUtils.nowUtc();
            isServerBlocked = currentTime.isAfter(expTime);
        } else {
            isServerBlocked = true;
        }
        return isServerBlocked;
    }
}
