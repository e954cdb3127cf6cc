/*
 * Checks the main screen that the start-up flow opens against a local API server. This covers its
 * labels and dashboard ad, the drawer items, the help badge, the region list's filtering and
 * marks, reward-ad unlocking and its 24-hour expiry, and token refresh and failures while loading
 * groups. It also covers the foreground path to StatsActivity and the rating dialog that follows.
 * The region helpers read the RegionChooserDialog's RecyclerView in two ways. names binds every
 * adapter item into a fresh holder, so it sees rows that are not laid out. rows, shownNames and
 * row only see children the list has laid out. Each test starts its own server and the @After
 * method closes everything, including the shared AppState.isVpnConnected flag.
 */
package ee.veltefen.uniquevpn;

import static ee.veltefen.uniquevpn.AppTestSupport.nextStartedActivity;
import static ee.veltefen.uniquevpn.AppTestSupport.openMainScreen;
import static ee.veltefen.uniquevpn.AppTestSupport.prefs;
import static ee.veltefen.uniquevpn.AppTestSupport.startServer;
import static ee.veltefen.uniquevpn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import apiserver.ApiServer;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import ee.veltefen.uniquevpn.helpers.AppUtils;

import ee.veltefen.uniquevpn.activity.AboutUsActivity;
import ee.veltefen.uniquevpn.activity.AdsSettingsActivity;
import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.HelpActivity;
import ee.veltefen.uniquevpn.activity.SettingsActivity;
import ee.veltefen.uniquevpn.activity.StatsActivity;
import ee.veltefen.uniquevpn.activity.SubscriptionsActivity;
import ee.veltefen.uniquevpn.adapter.RegionListAdapter;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.dialog.RegionChooserDialog;
import ee.veltefen.uniquevpn.dialog.RewardAdDialog;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.views.rating.RatingDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

/** The main screen as the start-up flow opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MainScreenTest {
    /**
     * Set by each test's startServer; closeAll skips stopping it when it is null.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        AppTestSupport.closeAll(server);
    }

    private static String currentGroupId() {
        return AppUtils.getCurrentGroup(RuntimeEnvironment.getApplication()).getGroupId();
    }

    /**
     * Consumes the next started intent, so successive calls see the app's started activities in
     * order.
     */
    private static String startedClass() throws Exception {
        return nextStartedActivity().getComponent().getClassName();
    }

    private static RegionChooserDialog openRegions(GhostMain main) throws Exception {
        main.findViewById(R.id.location_container).performClick();
        RegionChooserDialog[] dialog = new RegionChooserDialog[1];
        // More than 2 children means group rows were laid out beyond the first two, Optimized and
        // Random, so the groups have arrived.
        waitFor("the group list", () -> {
            dialog[0] = (RegionChooserDialog) main.getSupportFragmentManager().findFragmentByTag(RegionChooserDialog.TAG);
            return dialog[0] != null && dialog[0].getView() != null
                    && ((RecyclerView) dialog[0].getView().findViewById(R.id.locations_list_rv)).getChildCount() > 2;
        });
        return dialog[0];
    }

    /**
     * Holds only the rows the RecyclerView has laid out, in screen order.
     */
    private static List<View> rows(RegionChooserDialog dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.locations_list_rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Every row's name, each bound as the list binds it (the list shows only those that fit). */
    private static List<String> names(RegionChooserDialog dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.locations_list_rv);
        // An unchecked cast, allowed by the class-wide @SuppressWarnings.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is bound for each position, so every item is read even if it was never
            // laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.location_title)).getText().toString());
        }
        return names;
    }

    private static List<String> shownNames(RegionChooserDialog dialog) {
        List<String> names = new ArrayList<>();
        for (View row : rows(dialog)) names.add(((TextView) row.findViewById(R.id.location_title)).getText().toString());
        return names;
    }

    private static View row(RegionChooserDialog dialog, String name) {
        // Matches by position between rows and shownNames; a name that is not laid out gives index
        // -1 and get throws.
        return rows(dialog).get(shownNames(dialog).indexOf(name));
    }

    private static boolean marked(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static RewardAdDialog rewardDialog(GhostMain main) throws Exception {
        return AppTestSupport.dialog(main, RewardAdDialog.class);
    }

    @Test
    public void theScreenShowsTheCurrentGroupTheDisconnectedStateAndTheDashboardAd() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        // "Optimized" is the group the dashboard shows before any choice.
        assertEquals("Optimized", ((TextView) main.findViewById(R.id.dashboard_location_title)).getText().toString());
        assertEquals("Connect", ((TextView) main.findViewById(R.id.circle_connection_state_label)).getText().toString());
        ViewGroup adHolder = main.findViewById(R.id.fl_adplaceholder);
        // The native ad is inflated into the placeholder asynchronously, so the test waits for its
        // one child.
        waitFor("the dashboard ad", () -> adHolder.getChildCount() == 1);
        NativeAdView ad = (NativeAdView) adHolder.getChildAt(0);
        assertEquals("Placeholder ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertTrue(main.findViewById(R.id.circle_1).getAnimation() != null);
    }

    @Test
    public void theDrawerOpensAndEachItemDoesItsJob() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.menu_ic).performClick();
        waitFor("the drawer", () -> drawer.isDrawerOpen(Gravity.START));
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        // screens and opened are parallel arrays: the item at index i must start the activity at
        // index i.
        int[] screens = {R.id.about, R.id.ads_settings, R.id.settings};
        Class<?>[] opened = {AboutUsActivity.class, AdsSettingsActivity.class, SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Runs the item's handler as a tap on it would; each started intent is consumed right
            // away, so the next item's intent comes next.
            navigation.getMenu().performIdentifierAction(screens[i], 0);
            assertEquals(opened[i].getName(), startedClass());
        }
        navigation.getMenu().performIdentifierAction(R.id.subscriptions, 0);
        Intent subscriptions = nextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), subscriptions.getComponent().getClassName());
        assertTrue(subscriptions.getBooleanExtra("FROM_MENU", false));
        navigation.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        navigation.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share item wraps its intent in a chooser; the wrapped text must contain the app's
        // package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("ee.veltefen.uniquevpn"));
        navigation.getMenu().performIdentifierAction(R.id.support, 0);
        // The support item is also a chooser, and its wrapped intent is a SENDTO.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        navigation.getMenu().performIdentifierAction(R.id.rate, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // The rate item shows RatingDialog and sets is_voted at once.
        assertTrue(prefs().getBoolean("is_voted", false));
        waitFor("the drawer to close", () -> !drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void helpAndSubscriptionsButtonsOpenTheirScreensAndTheBadgeFollowsTheHelpSeen() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        // The badge is visible before help has been seen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_badge).getVisibility());
        main.findViewById(R.id.subscriptions_ic).performClick();
        assertEquals(SubscriptionsActivity.class.getName(), startedClass());
        main.findViewById(R.id.help_ic).performClick();
        Intent help = nextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // HelpActivity is actually started, so it can record that help was seen.
        AppTestSupport.start(HelpActivity.class, help);
        // The resume makes the main screen read the help-seen state again and hide the badge.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.GONE, main.findViewById(R.id.red_badge).getVisibility());
    }

    @Test
    public void theRegionListFiltersGroupsAndAChoiceIsSavedAndShown() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        RegionChooserDialog dialog = openRegions(main);
        // Japan is unavailable and the V2Ray group is not for OpenVPN; Finland is full, Netherlands rewardable
        assertEquals(List.of("Optimized", "Random", "Germany", "Netherlands", "Finland", "Sweden"), names(dialog));
        assertTrue(marked(row(dialog, "Finland"), R.id.lock_state));
        assertTrue(marked(row(dialog, "Netherlands"), R.id.fast_group));
        assertFalse(marked(row(dialog, "Germany"), R.id.fast_group));
        row(dialog, "Finland").performClick();
        // Tapping the full Finland row leaves the current group at 168, the id it had before.
        assertEquals("168", currentGroupId());
        // Random's pick goes through the same checks: with only a full group to pick, nothing is saved
        RegionListAdapter onlyFull = new RegionListAdapter(main, dialog);
        ConfigRepository full = new ConfigRepository("fi", "Finland", 0);
        full.setGroupId("203");
        full.setFull(true);
        onlyFull.setRegions(List.of(full));
        RegionListAdapter.ViewHolder random = onlyFull.createViewHolder(dialog.getView().findViewById(R.id.locations_list_rv), 0);
        // Position 1 is the Random row, as every list begins with Optimized then Random.
        onlyFull.bindViewHolder(random, 1);
        random.itemView.performClick();
        assertEquals("168", currentGroupId());
        row(dialog, "Germany").performClick();
        // The dashboard title changes asynchronously after the choice.
        waitFor("the new group", () -> ((TextView) main.findViewById(R.id.dashboard_location_title)).getText().toString().equals("Germany"));
        assertEquals("201", currentGroupId());
        // The saved group id must also appear in an event sent to the server.
        waitFor("the group change in the event log", () -> server.logs.toString().contains("201"));
    }

    @Test
    public void v2rayListsOnlyItsOwnGroups() throws Exception {
        // Only the port value is changed; the token keeps a one-hour lifetime.
        server = startServer(config -> config.addProperty("port", "ghost_v2ray"), 3_600_000);
        GhostMain main = openMainScreen();
        assertEquals(List.of("Optimized", "Random", "Netherlands V2Ray"), names(openRegions(main)));
    }

    @Test
    public void watchingTheRewardAdUnlocksTheGroupFor24Hours() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        RegionChooserDialog regions = openRegions(main);
        row(regions, "Netherlands").performClick();
        RewardAdDialog reward = rewardDialog(main);
        // Dismissing the reward dialog must neither change the group nor activate the reward.
        reward.getView().findViewById(R.id.dialog_button_dismiss).performClick();
        assertEquals("168", currentGroupId());
        assertFalse(prefs().getBoolean("rew_is_active", false));

        row(openRegions(main), "Netherlands").performClick();
        rewardDialog(main).getView().findViewById(R.id.dialog_button_solo).performClick();
        // The unlock lands asynchronously once the ad's reward comes, so the test waits for both
        // the group id and the flag.
        waitFor("the unlocked group", () -> "202".equals(currentGroupId()) && prefs().getBoolean("rew_is_active", false));
        LocalDateTime expiry = LocalDateTime.parse(prefs().getString("rew_exp_time", ""));
        // rew_exp_time is stored as a UTC LocalDateTime string; more than 23 hours ahead allows
        // for the test's running time within the 24-hour unlock.
        assertTrue(expiry.isAfter(LocalDateTime.now(ZoneOffset.UTC).plusHours(23)));
        assertEquals("Netherlands", ((TextView) main.findViewById(R.id.dashboard_location_title)).getText().toString());

        // unlocked, the row is a plain one; once the 24 hours are over it asks for the ad again
        RegionChooserDialog unlocked = openRegions(main);
        assertFalse(marked(row(unlocked, "Netherlands"), R.id.fast_group));
        unlocked.dismiss();
        // The looper is idled after the dismiss, so the next openRegions finds a new fragment
        // rather than the closing one.
        shadowOf(Looper.getMainLooper()).idle();
        // An expiry one hour in the past ends the unlock, and the row asks for the ad again.
        prefs().edit().putString("rew_exp_time", LocalDateTime.now(ZoneOffset.UTC).minusHours(1).toString()).commit();
        assertTrue(marked(row(openRegions(main), "Netherlands"), R.id.fast_group));
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheGroupsLoad() throws Exception {
        server = startServer(config -> { }, 2_000);
        GhostMain main = openMainScreen();
        String token = prefs().getString("access_token", "");
        // 2.5 s exceeds the 2,000 ms token lifetime, so the stored token is expired on the server.
        Thread.sleep(2_500);
        // a list closed before the refusal comes asks for nothing
        main.findViewById(R.id.location_container).performClick();
        // Commits the dialog's transaction at once, so its fragment can be found by tag and
        // dismissed before any request answer arrives.
        main.getSupportFragmentManager().executePendingTransactions();
        ((RegionChooserDialog) main.getSupportFragmentManager().findFragmentByTag(RegionChooserDialog.TAG)).dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        // Gives any request and its main-looper callback time to run; an unchanged token then
        // shows the closed list started no refresh.
        Thread.sleep(1_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(token, prefs().getString("access_token", ""));
        // Six names is the full list from the filtering test, loaded only after the token was
        // refreshed.
        assertEquals(6, names(openRegions(main)).size());
        assertNotEquals(token, prefs().getString("access_token", ""));
    }

    /** Taps the location: the list opens, then closes by itself. */
    private static void listOpensThenCloses(GhostMain main) throws Exception {
        // The latest dialog before the tap; a different one that is no longer showing means this
        // tap's list opened and closed.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.location_container).performClick();
        waitFor("the list to open and close", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedGroupRequestClosesTheList() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        // the groups are refused even with each new token asked for
        server.tokenLifetimeMillis = -1;
        // A stored token the server refuses makes the group request need a new token.
        prefs().edit().putString("access_token", "expired").commit();
        listOpensThenCloses(main);
        // With the server stopped, the second case is a request that cannot connect at all.
        server.stop();
        listOpensThenCloses(main);
    }

    @Test
    public void backInTheForegroundWhileConnectedTheStatsOpenAndTheirResultAsksForARating() throws Exception {
        server = startServer();
        GhostMain main = openMainScreen();
        // Called directly, so the foreground path runs without the lifecycle cycle.
        main.onAppForeground();
        Intent stats = nextStartedActivity();
        assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
        // The stats screen is asked to show the app-open ad.
        assertTrue(stats.getBooleanExtra("ee.veltefen.uniquevpn.stats_activity_show_app_open_ad_extra", false));
        // A result carrying this extra as true makes the main screen show RatingDialog.
        Intent result = new Intent().putExtra("ee.veltefen.uniquevpn.stats_activity_extra", true);
        shadowOf(main).receiveResult(stats, Activity.RESULT_OK, result);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());

        // one star goes on without a vote; three or more record it and thank
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ((ViewGroup) rating.findViewById(R.id.layout_rating_stars)).getChildAt(0).performClick();
        waitFor("the declined rating", () -> !rating.isShowing());
        View clickPoint = rating.findViewById(R.id.rating_click_point);
        // The scale is read after the dialog closes; 300 ms more looper time must leave it
        // unchanged.
        float scale = clickPoint.getScaleX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("closed, its click point is still", scale, clickPoint.getScaleX(), 0f);
        assertFalse(prefs().getBoolean("is_voted", false));
        // A declined rating also clears the shared prompt flag.
        assertFalse(AppState.showRatePrompt);
        // A second foreground and stats result shows the rating dialog again.
        main.onAppForeground();
        shadowOf(main).receiveResult(nextStartedActivity(), Activity.RESULT_OK, result);
        Dialog again = ShadowDialog.getLatestDialog();
        // Five stars is above the threshold of three, so the vote is recorded and the thank-you
        // toast shown.
        again.findViewById(R.id.rating_iv_star_5).performClick();
        waitFor("the accepted rating", () -> prefs().getBoolean("is_voted", false));
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
    }
}
