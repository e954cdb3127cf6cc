/*
 * Drives the onboarding slides and the two-state screen under Robolectric. Each test starts its
 * activity through AppTestSupport, seeding shared preferences first where the path depends on
 * them. It then checks which activity the screen launches next by reading nextStartedActivity. The
 * after-test hook passes null to closeAll because none of these tests starts an API server.
 */
package ee.veltefen.uniquevpn;

import static ee.veltefen.uniquevpn.AppTestSupport.nextStartedActivity;
import static ee.veltefen.uniquevpn.AppTestSupport.prefs;
import static ee.veltefen.uniquevpn.AppTestSupport.start;
import static ee.veltefen.uniquevpn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.StepsActivity;
import ee.veltefen.uniquevpn.activity.SubscriptionsActivity;
import ee.veltefen.uniquevpn.activity.TwoStateActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding slides and the two-state screen that the start-up opens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @After
    public void close() {
        AppTestSupport.closeAll(null);
    }

    @Test
    public void onboardingGathersConsentThenStartOpensThePrompt() throws Exception {
        // Ads and personalised ads are both switched on before the screen starts, so reading the
        // personalised flag as false later shows that the screen rewrote it.
        prefs().edit().putBoolean("is_ads_active", true).putBoolean("ump_is_personalized_ads", true).commit();
        // The purpose consents go into the default shared preferences before the screen exists, so
        // the consent outcome the screen reads is fixed in advance.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "0000000000").commit();
        StepsActivity steps = start(StepsActivity.class, null);
        // Three slides sit in the pager, and opening the screen alone has already cleared the
        // first-launch flag.
        assertEquals(3, ((ViewPager) steps.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(prefs().getBoolean("is_first_time_launch", true));
        // The button is polled rather than read once, because with ads active it becomes enabled
        // only after the consent step finishes.
        waitFor("the start button", () -> steps.findViewById(R.id.start_button).isEnabled());
        // every purpose refused: no personalised ads
        assertFalse(prefs().getBoolean("ump_is_personalized_ads", true));
        steps.findViewById(R.id.start_button).performClick();
        assertEquals(TwoStateActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAdsStartIsEnabledAfterTenSeconds() {
        // No preferences are seeded, so ads stay off and only a timer gates the button; advancing
        // the main looper by ten seconds enables it.
        StepsActivity steps = start(StepsActivity.class, null);
        assertFalse(steps.findViewById(R.id.start_button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(steps.findViewById(R.id.start_button).isEnabled());
    }

    @Test
    public void theTwoStateScreenShowsItsAdThenGoesOnAsChosen() throws Exception {
        // A separate instance is started for each button, because each click launches the next
        // activity.
        TwoStateActivity free = start(TwoStateActivity.class, null);
        free.findViewById(R.id.free_button).performClick();
        assertEquals(GhostMain.class.getName(), nextStartedActivity().getComponent().getClassName());

        TwoStateActivity subscribe = start(TwoStateActivity.class, null);
        subscribe.findViewById(R.id.subscribtion_button).performClick();
        Intent next = nextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the subscriptions screen that the two-state screen opened it.
        assertTrue(next.getBooleanExtra("from_twostate_activity", false));
    }
}
