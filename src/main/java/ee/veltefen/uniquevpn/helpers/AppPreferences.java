/*
 * Keeps the app's timers, request identifiers, consent flags, reward state and feature toggles in
 * one private SharedPreferences file, through static setter and getter pairs that each take a
 * Context. The class holds no state of its own: every method looks the preferences object up by
 * PREFERENCES_NAME, so any component with a Context reads and writes the same store. Writes go
 * through apply(), which updates the in-memory copy at once and saves to disk in the background,
 * so a get right after a set in the same process sees the new value. Getters fall back to a
 * per-key default when a key was never written or has been removed by clearAll.
 */
package ee.veltefen.uniquevpn.helpers;

import android.content.Context;

/**
 * Static-only helper whose keys are all private constants, so callers reach a stored value only
 * through the matching method and the key strings themselves stay inside this class.
 */
public class AppPreferences {

    /**
     * Name of the single preferences file behind every accessor; it is read on each call, so
     * assigning another name would send all later reads and writes to a different file and leave
     * the values already saved in the old one unreachable.
     */
    public static String PREFERENCES_NAME = "uniquevpn_preferences_manager";

    //  Timers
    private static final String AFTER_CHECK_TIMEOUT = "after_check_timeout";
    /**
     * Each key is written with only one type (int, boolean or String); reading it with a getter of
     * another type makes SharedPreferences throw ClassCastException, so a key's type must not
     * change between releases without migrating the stored value.
     */
    private static final String AFTER_CHECK_TIMER_TIMEOUT = "after_check_timer_timeout";
    private static final String CURRENT_GROUP = "current_group";
    private static final String BEFORE_CHECK_TIMEOUT = "before_check_timeout";
    private static final String BEFORE_ACT_METHOD = "before_act_method";
    /**
     * Stored apart from STUCK_TIMER_DURATION, so enabling the timer and choosing its duration are
     * two independent writes; a reader that sees this flag true with no duration saved gets 15.
     */
    private static final String IS_STUCK_TIMER_ENABLED = "is_stuck_timer_enabled";
    private static final String STUCK_TIMER_DURATION = "stuck_timer_duration";

    //  Request
    private static final String REGISTRATION_TOKEN = "registration_token";
    /**
     * The token strings read back as an empty string, not null, when nothing has been saved.
     */
    private static final String ACCESS_TOKEN = "access_token";

    private static final String ANDROID_DEVICE_ID = "android_device_id";
    /**
     * Filled on first read by getOrCreateGhostId when no value is stored yet, or directly through
     * setGhostId.
     */
    private static final String GHOST_ID = "ghost_id";
    private static final String TIME_ZONE = "time_zone";
    private static final String CONNECTION_TYPE = "connection_type";
    private static final String CONNECTION_CARRIER = "connection_carrier";

    private static final String FACEBOOK_TOKEN = "fb_token";
    private static final String AD_ID = "ad_id";

    //  VPN connection
    private static final String GHOST_PORT = "ghost_port";
    /**
     * Port values are kept as strings, not ints, and read back as an empty string when unset, so a
     * caller that needs a number has to parse them and handle the empty case.
     */
    private static final String GHOST_PORT_AUTO = "ghost_port_auto";
    /**
     * The four OVPN values are also written with putString, so they must be read back with
     * getString; getInt on these keys would throw ClassCastException.
     */
    private static final String OVPN_CONNECTION_TIMEOUT = "ovpn_connection_timeout";
    private static final String OVPN_MAX_RETRY_TIME = "ovpn_max_retry_time";
    private static final String OVPN_MAX_CONNECT_RETRIES = "ovpn_max_connect_retries";
    private static final String OVPN_CONNECT_RETRIES = "ovpn_connect_retries";

    //  GDPR
    private static final String IS_FIRST_TIME_LAUNCH = "is_first_time_launch";
    /**
     * Among the boolean flags in this group only IS_FIRST_TIME_LAUNCH reads as true when unset;
     * this flag and the others read as false, so isInEuOrGbOrUnknown returns false on a fresh
     * install until something writes it.
     */
    private static final String IS_IN_EU_OR_GB_OR_UNKNOWN = "is_in_eu_or_gb_or_unknown";
    private static final String IS_PERSONALIZED_ADS = "is_personalized_ads";
    private static final String IS_NOT_FIRST_TIME_EVER = "is_not_first_time_ever";
    /**
     * Held as plain text with no format applied here; the reader gets back exactly what the writer
     * stored, or an empty string if nothing was stored.
     */
    private static final String NOT_INTERESTED_DATE = "not_interested_date";

    /**
     * The UMP pair lives under its own keys, apart from IS_NOT_FIRST_TIME_EVER and
     * IS_PERSONALIZED_ADS, so writing one pair leaves the other unchanged.
     */
    private static final String UMP_NOT_FIRST_TIME = "ump_not_first_time";
    private static final String UMP_IS_PERSONALIZED_ADS = "ump_is_personalized_ads";

    //  Reward
    private static final String REW_IS_ACTIVE = "rew_is_active";
    /**
     * Written by setRewExpTime and read by getRewardExpTime; the two method names differ, but both
     * use this key.
     */
    private static final String REW_EXP_TIME = "rew_exp_time";

    private static final String IS_NADS_PLAN = "is_nads_plan";
    private static final String SWITCH_TO_46 = "switch_to_46";
    private static final String EXCEPS_STRING = "exceps_string";
    private static final String SIM_COUNTRY_ISO = "sim_country_iso";
    private static final String SIM_MCC = "sim_mcc";
    private static final String SIM_MNC = "sim_mnc";

    /**
     * The NAT and INT entries hold strings while the matching DONT_ entries are booleans; each is
     * written on its own, so no method here keeps a string and its DONT_ flag in step.
     */
    private static final String FIRST_NAT = "first_nat";
    private static final String SECOND_NAT = "second_nat";
    private static final String DONT_FIRST_NAT = "dont_first_nat";
    private static final String DONT_SECOND_INT = "dont_second_int";
    private static final String FIRST_INT = "first_int";
    private static final String SECOND_INT = "second_int";
    private static final String DONT_FIRST_INT = "dont_first_int";
    private static final String DONT_AAO = "dont_aao";

    private static final String NPOOL_VALUE = "npool_value";
    private static final String HTTP_1_VALUE = "http1_value";
    private static final String CERT_VALUE = "cert_value";
    /**
     * Stored as an int, unlike the boolean *_VALUE keys around it, so it must be read with getInt.
     */
    private static final String LIVAR_VALUE = "livar_value";
    private static final String LISET_VALUE = "liset_value";

    //  Other
    private static final String NETWORK_P_ID = "network_p_id";
    private static final String PROTOCOL_AUTOMATIC = "protocol_automatic";
    private static final String IS_VOTED = "is_voted";
    private static final String PROXY_FOR_VPN = "proxy_for_vpn";
    private static final String IS_CHECKED_HELP_SECTION = "is_checked_help_section";

    //  TwostateAdsCounter
    private static final String TWOSTATE_LAUNCH_COUNTER = "twostate_launch_counter";
    /**
     * The counter and its last check date are separate keys; before the first write the counter
     * reads 0 and the date reads null.
     */
    private static final String TWOSTATE_LAUNCH_COUNTER_LAST_CHECK_DATE = "twostate_launch_counter_last_check_date";

    private static final String IS_ADS_ACTIVE = "is_ads_active";

    //  Check timeout
    public static void setAfterCheckTimeout(Context context, int value) {
        // apply() queues the disk write and returns without waiting, so the value can be lost if
        // the process dies right after the call, although reads within the process see it
        // immediately.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(AFTER_CHECK_TIMEOUT, value).apply();
    }

    public static int getAfterCheckTimeout(Context context) {
        // Returns 5 until a value has been written.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(AFTER_CHECK_TIMEOUT, 5);
    }

    public static void setAfterCheckTimerTimeout(Context context, int value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(AFTER_CHECK_TIMER_TIMEOUT, value).apply();
    }

    public static int getAfterCheckTimerTimeout(Context context) {
        // Returns 10 when unset, so with no writes this timer timeout is twice the after-check
        // timeout of 5.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(AFTER_CHECK_TIMER_TIMEOUT, 10);
    }

    public static void setCurrentGroup(Context context, String value) {
        // In SharedPreferences, putString with null removes the key, so passing null here, or to
        // any other string setter in this class, makes the getter return its default again.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(CURRENT_GROUP, value).apply();
    }

    public static String getCurrentGroup(Context context) {
        // Returns an empty string rather than null when no group has been saved.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(CURRENT_GROUP, "");
    }

    public static void setBeforeCheckTimeout(Context context, int value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(BEFORE_CHECK_TIMEOUT, value).apply();
    }

    public static void setBeforeActMethod(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(BEFORE_ACT_METHOD, value).apply();
    }

    public static boolean isBeforeActMethod(Context context) {
        // Reads as false until true is written.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(BEFORE_ACT_METHOD, false);
    }

    public static void setStuckTimerDuration(Context context, int value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(STUCK_TIMER_DURATION, value).apply();
    }

    public static int getStuckTimerDuration(Context context) {
        // Returns 15 when unset, whether or not the stuck timer is enabled.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(STUCK_TIMER_DURATION, 15);
    }

    public static void setStuckTimerEnabled(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_STUCK_TIMER_ENABLED, value).apply();
    }

    public static boolean isStuckTimerEnabled(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_STUCK_TIMER_ENABLED, false);
    }

    //  Request
    public static void setRegistrationToken(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(REGISTRATION_TOKEN, value).apply();
    }

    public static String getRegistrationToken(Context context) {
        // Returns an empty string until a token is saved, and again after clearAll.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(REGISTRATION_TOKEN, "");
    }

    public static void setAccessToken(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(ACCESS_TOKEN, value).apply();
    }

    public static String getAccessToken(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(ACCESS_TOKEN, "");
    }

    public static void setAdId(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(AD_ID, value).apply();
    }

    public static void setTimeZone(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(TIME_ZONE, value).apply();
    }

    public static void setAndroidDeviceId(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(ANDROID_DEVICE_ID, value).apply();
    }

    public static String getAndroidDeviceId(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(ANDROID_DEVICE_ID, "");
    }

    public static void setGhostId(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(GHOST_ID, value).apply();
    }

    /**
     * Returns the stored ghost ID and, when none is stored, gets one from
     * DeviceInfo.generateClientId and saves it, so repeated calls return the same value until the
     * key is cleared or overwritten by setGhostId.
     */
    public static String getOrCreateGhostId(Context context) {
        String ghostId = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(GHOST_ID, "");
        if (ghostId == ""){
            ghostId = DeviceInfo.generateClientId();
            // Saving before returning means the next call reads this ID instead of creating
            // another; because apply() updates memory at once, that holds even before the disk
            // write finishes.
            AppPreferences.setGhostId(context, ghostId);
        }
        return ghostId;
    }

    public static void setConnectionType(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(CONNECTION_TYPE, value).apply();
    }

    public static String getConnectionType(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(CONNECTION_TYPE, "");
    }

    public static void setConnectionCarrier(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(CONNECTION_CARRIER, value).apply();
    }

    public static void setFbToken(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(FACEBOOK_TOKEN, value).apply();
    }

    public static String getFbToken(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(FACEBOOK_TOKEN, "");
    }

    //  VPN connection
    public static void setGhostPort(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(GHOST_PORT, value).apply();
    }

    public static String getGhostPort(Context context) {
        // Returns the stored text as is; no port range or digit check happens here.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(GHOST_PORT, "");
    }

    public static void setGhostPortAuto(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(GHOST_PORT_AUTO, value).apply();
    }

    public static String getGhostPortAuto(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(GHOST_PORT_AUTO, "");
    }

    public static void setOvpnConnectionTimeout(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(OVPN_CONNECTION_TIMEOUT, value).apply();
    }

    public static void setOvpnMaxRetryTime(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(OVPN_MAX_RETRY_TIME, value).apply();
    }

    public static void setOvpnMaxConnectRetries(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(OVPN_MAX_CONNECT_RETRIES, value).apply();
    }

    public static void setOvpnConnectRetries(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(OVPN_CONNECT_RETRIES, value).apply();
    }

    //  GDPR and first launch
    public static void setFirstTimeLaunch(Context context, boolean isFirstTime) {
        // Because isFirstTimeLaunch defaults to true, it reports true until false is written here,
        // and reports true again after clearAll.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public static boolean isFirstTimeLaunch(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public static void setInEuOrGbOrUnknown(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_IN_EU_OR_GB_OR_UNKNOWN, value).apply();
    }

    public static boolean isInEuOrGbOrUnknown(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_IN_EU_OR_GB_OR_UNKNOWN, false);
    }

    public static void setPersonalizedAds(Context context, boolean isPersonalized) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_PERSONALIZED_ADS, isPersonalized).apply();
    }

    public static boolean isPersonalizedAds(Context context) {
        // Reads as false until written, independent of the UMP personalized-ads flag under its own
        // key.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_PERSONALIZED_ADS, false);
    }

    public static void setNotFirstTimeEver(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_NOT_FIRST_TIME_EVER, value).apply();
    }

    public static boolean isNotFirstTimeEver(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_NOT_FIRST_TIME_EVER, false);
    }

    public static void setNotInterestedDate(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(NOT_INTERESTED_DATE, value).apply();
    }

    public static String getNotInterestedDate(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(NOT_INTERESTED_DATE, "");
    }

    public static void setUmpNotFirstTime(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(UMP_NOT_FIRST_TIME, value).apply();
    }

    public static boolean isUmpNotFirstTime(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(UMP_NOT_FIRST_TIME, false);
    }

    public static void setUmpPersonalizedAds(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(UMP_IS_PERSONALIZED_ADS, value).apply();
    }

    public static boolean isUmpPersonalizedAds(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(UMP_IS_PERSONALIZED_ADS, false);
    }

    public static void setCheckedHelpSection(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_CHECKED_HELP_SECTION, value).apply();
    }

    public static boolean isCheckedHelpSection(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_CHECKED_HELP_SECTION, false);
    }

    //  Reward
    public static void setRewardActive(Context context, boolean value) {
        // The active flag and the expiry string are independent keys, so changing this flag leaves
        // any saved expiry time in place.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(REW_IS_ACTIVE, value).apply();
    }

    public static boolean isRewardActive(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(REW_IS_ACTIVE, false);
    }

    public static void setRewExpTime(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(REW_EXP_TIME, value).apply();
    }

    public static String getRewardExpTime(Context context) {
        // Unlike most string getters here, this one returns null when no expiry was saved, so a
        // caller must check for null before parsing the value.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(REW_EXP_TIME, null);
    }

    public static void setNadsPlan(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_NADS_PLAN, value).apply();
    }

    public static boolean isNadsPlan(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_NADS_PLAN, false);
    }

    public static void setSwitchTo46(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(SWITCH_TO_46, value).apply();
    }

    public static boolean isSwitchTo46(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(SWITCH_TO_46, false);
    }

    public static void setExcepsString(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(EXCEPS_STRING, value).apply();
    }

    public static void setSimCountryIso(Context context, String value) {
        // The SIM country, MCC and MNC are only stored here; nothing in this class fills them from
        // SimOperatorHelper, so they read as an empty string until a caller writes them.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(SIM_COUNTRY_ISO, value).apply();
    }

    public static String getSimCountryIso(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(SIM_COUNTRY_ISO, "");
    }

    public static void setSimMcc(Context context, String value) {
        // SimOperatorHelper.getMobileCountryCode can return null; storing that null through this
        // setter removes the key instead of saving it.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(SIM_MCC, value).apply();
    }

    public static String getSimMcc(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(SIM_MCC, "");
    }

    public static void setSimMnc(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(SIM_MNC, value).apply();
    }

    public static String getSimMnc(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(SIM_MNC, "");
    }

    public static void setFirstNat(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(FIRST_NAT, value).apply();
    }

    public static String getFirstNat(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(FIRST_NAT, "");
    }

    public static void setSecondNat(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(SECOND_NAT, value).apply();
    }

    public static String getSecondNat(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(SECOND_NAT, "");
    }

    public static void setDontFirstNat(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_FIRST_NAT, value).apply();
    }

    public static boolean isDontFirstNat(Context context) {
        // Reads as false when unset, as does every DONT_ flag in this class.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(DONT_FIRST_NAT, false);
    }

    public static void setDontSecondInt(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_SECOND_INT, value).apply();
    }

    public static boolean isDontSecondInt(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(DONT_SECOND_INT, false);
    }

    public static void setFirstInt(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(FIRST_INT, value).apply();
    }

    public static void setDontFirstInt(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_FIRST_INT, value).apply();
    }

    public static boolean isDontFirstInt(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(DONT_FIRST_INT, false);
    }

    public static void setSecondInt(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(SECOND_INT, value).apply();
    }

    public static void setDontAao(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_AAO, value).apply();
    }

    public static boolean isDontAao(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(DONT_AAO, false);
    }

    public static void setNpoolValue(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(NPOOL_VALUE, value).apply();
    }

    public static boolean isNpoolValue(Context context) {
        // The *_VALUE booleans from here on all read as false until written.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(NPOOL_VALUE, false);
    }

    public static void setHttp1Value(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(HTTP_1_VALUE, value).apply();
    }

    public static boolean isHttp1Value(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(HTTP_1_VALUE, false);
    }

    public static void setCertValue(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(CERT_VALUE, value).apply();
    }

    public static boolean isCertValue(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(CERT_VALUE, false);
    }

    public static void setLivarValue(Context context, int value) {
        // Stored as an int; the neighbouring *_VALUE keys are booleans.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(LIVAR_VALUE, value).apply();
    }

    public static void setLisetValue(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(LISET_VALUE, value).apply();
    }

    //  Twostate ads counter
    public static void setTwostateLaunchCounter(Context context, int value) {
        // Stores the value given rather than adding to it, so counting a launch means reading with
        // getTwostateLaunchCounter, adding one and writing back; a read of 2 becomes a write of 3.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(TWOSTATE_LAUNCH_COUNTER, value).apply();
    }

    public static int getTwostateLaunchCounter(Context context) {
        // Returns 0 before the first write and after clearAll.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(TWOSTATE_LAUNCH_COUNTER, 0);
    }

    public static void setTwostateLaunchCounterLastCheckDate(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(TWOSTATE_LAUNCH_COUNTER_LAST_CHECK_DATE, value).apply();
    }

    public static String getTwostateLaunchCounterLastCheckDate(Context context) {
        // Returns null, not an empty string, before the first write, so a caller comparing dates
        // must handle null first.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(TWOSTATE_LAUNCH_COUNTER_LAST_CHECK_DATE, null);
    }

    public static void setAdsActive(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_ADS_ACTIVE, value).apply();
    }

    public static boolean isAdsActive(Context context) {
        // Reads as false until written.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_ADS_ACTIVE, false);
    }

    //  Other
    public static void setNetworkPId(Context context, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(NETWORK_P_ID, value).apply();
    }

    public static String getNetworkPId(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(NETWORK_P_ID, "");
    }

    public static void setProtocolAutomatic(Context context, boolean protocolAutomatic) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PROTOCOL_AUTOMATIC, protocolAutomatic).apply();
    }

    public static boolean isProtocolAutomatic(Context context) {
        // Defaults to true, so isProtocolAutomatic reports true until setProtocolAutomatic(false)
        // is stored, and again after clearAll.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PROTOCOL_AUTOMATIC, true);
    }

    public static void setVoted(Context context, boolean isVoted) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_VOTED, isVoted).apply();
    }

    public static boolean isVoted(Context context) {
        // Reads as false until setVoted(true) is stored.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_VOTED, false);
    }

    public static void setProxyForVpn(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(PROXY_FOR_VPN, value).apply();
    }

    public static boolean isProxyForVpn(Context context) {
        // Reads as false until written.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PROXY_FOR_VPN, false);
    }

    //  Additional utils
    public static void clearAll(Context context) {
        // Removes every key in this file at once, including tokens, the ghost ID and consent
        // flags; afterwards each getter returns its default, so isFirstTimeLaunch and
        // isProtocolAutomatic read true again and the next getOrCreateGhostId call produces a new
        // ID.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

}
