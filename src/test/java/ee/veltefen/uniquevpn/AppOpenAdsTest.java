/*
 * Drives the app's process lifecycle through repeated leave-and-return cycles and checks the
 * app-open ad manager's ad as it changes. The manager's private appOpenAd field is read through
 * reflection after each return. The sequence is: the first foreground with no ad loads one, and
 * the next return shows it and loads a replacement. After that, an ad that can no longer show is
 * swapped out, and a return while AppState says the VPN is connected opens StatsActivity instead.
 */
package ee.veltefen.uniquevpn;

import static ee.veltefen.uniquevpn.AppTestSupport.nextStartedActivity;
import static ee.veltefen.uniquevpn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.StatsActivity;
import ee.veltefen.uniquevpn.helpers.AppOpenManager;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.wireguard.android.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App-open ads as the process lifecycle, started by the app, drives them (a JVM of its own: see the pom). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsTest {
    @Test
    public void backInTheForegroundTheAppOpenAdShowsOrAConnectedMainScreenOpensItsStats() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        try {
            GhostMain main = AppTestSupport.openMainScreen();
            assertTrue("the config turns ads on", AppPreferences.isAdsActive(RuntimeEnvironment.getApplication()));
            // The field is read from Application.appOpenAdManager on every get, so each read sees
            // whichever ad the manager holds at that moment.
            Field adField = AppOpenManager.class.getDeclaredField("appOpenAd");
            adField.setAccessible(true);
            AppTestSupport.leaveAndComeBack();
            AppOpenAd ad = (AppOpenAd) adField.get(Application.appOpenAdManager);
            assertNotNull("a foreground with no ad loads one", ad);
            AppTestSupport.leaveAndComeBack();
            // Showing the ad sets a full-screen content callback on it, so a non-null callback is
            // the sign that the second return showed it.
            assertNotNull("the next one shows it", ad.getFullScreenContentCallback());
            // The replacement loads asynchronously, so the main looper runs until the field is
            // filled again; assertNotSame then shows it is a new instance.
            waitFor("and loads a new one", () -> adField.get(Application.appOpenAdManager) != null);
            assertNotSame(ad, adField.get(Application.appOpenAdManager));

            // an ad that fails to show (this one was shown already) is dropped for a new one
            AppOpenAd failing = (AppOpenAd) adField.get(Application.appOpenAdManager);
            failing.show(main);
            AppTestSupport.leaveAndComeBack();
            // The check compares by reference to the consumed ad, so any other value in the field
            // ends the wait.
            waitFor("a new ad", () -> adField.get(Application.appOpenAdManager) != failing);

            // The static flag is read by the app on the next foreground; closeAll(server) in the
            // finally block sets it back to false for later tests.
            AppState.isVpnConnected = true;
            AppTestSupport.leaveAndComeBack();
            assertEquals(StatsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so activities are destroyed, the server stops and
            // the flag is reset before the next test's application registers with the process
            // lifecycle.
            AppTestSupport.closeAll(server);
        }
    }
}
