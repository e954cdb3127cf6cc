/*
 * Holds process-wide mutable state as public static fields with no methods and no synchronization,
 * so any class reads and writes these fields directly. Values last only as long as the process and
 * start from the defaults below. AppOpenManager reads isVpnConnected here.
 */
package ee.veltefen.uniquevpn.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppState {
    public static boolean isPremium = false;
    /**
     * Read by AppOpenManager.onStart: when the main screen returns to the foreground and this is
     * true, the main screen's onAppForeground runs instead of an ad.
     */
    public static boolean isVpnConnected = false;
    public static boolean isReconnecting = false;
    public static String selectedCountry = null;
    public static String lastCountry = null;
    /**
     * Collections start empty rather than null, so code can iterate or add to them before anything
     * is loaded.
     */
    public static ArrayList<String> blockedApps = new ArrayList<>();
    public static ArrayList<String> favoriteCountries = new ArrayList<>();
    public static boolean isAdsEnabled = false;
    public static String currentServer = null;
    public static String userId = null;
    public static String accountToken = null;
    public static String deviceId = null;
    /**
     * A HashSet, so adding the same app twice keeps one entry. The list fields keep both
     * duplicates and insertion order.
     */
    public static Set<String> excludedApps = new HashSet<>();
    public static int selectedTab = 0;
    public static boolean isLoggedIn = false;
    public static String sessionKey = null;
    /**
     * Defaults to true; isNotificationsEnabled is the only other boolean that also starts true.
     */
    public static boolean isAutoConnect = true;
    public static boolean isFirstRun = false;
    public static int reminderIntervalDays = 7;
    public static boolean isRatingShown = false;
    public static int retryCount = 0;
    public static int maxRetries = 2;
    public static long lastAdShownTime = 0;
    public static boolean isNotificationsEnabled = true;
    public static boolean isSplashShown = false;
    public static boolean initialized = false;
    public static boolean loggingEnabled = false;
    public static int logLevelThreshold = 0;
    public static boolean promptDisabled = false;
    public static String clientTag = "";
    public static List<String> pendingItems = new ArrayList<>();
    public static List<String> queuedItems = new ArrayList<>();
    public static String GHOST_GROUP = null;
    public static String currentGroup = null;
    public static int currentCountryId = 0;
    public static Collection<String> blockedCountryIds = new ArrayList<>();
    public static List<String> reserveServers = new ArrayList<>();
    public static int reserveServerCount = 0;
    public static boolean useProxy = false;
    public static boolean isVpnRunning = false;
    public static boolean disconnectAdPending = false;
    public static boolean nativeAdRequestDone = false;
    public static boolean showRatePrompt = false;
    public static long startTime = 0;

}
