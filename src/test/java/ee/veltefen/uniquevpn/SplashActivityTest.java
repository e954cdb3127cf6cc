package ee.veltefen.uniquevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ee.veltefen.uniquevpn.activity.SplashActivity;
import ee.veltefen.uniquevpn.dialog.GeneralDialog;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsFailedDialogWhenNoServerAnswers() throws Exception {
        try (ServerSocket unused = new ServerSocket(0)) {
            System.setProperty("uniquevpn.api.url", "http://127.0.0.1:" + unused.getLocalPort() + "/");
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GeneralDialog dialog = null;
        long end = System.currentTimeMillis() + 10_000;
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
                if (f instanceof GeneralDialog) dialog = (GeneralDialog) f;
            }
            Thread.sleep(10);
        }
        assertTrue("no dialog shown", dialog != null);
        assertEquals("Failed", ((TextView) dialog.getView().findViewById(R.id.dialog_text_view_title)).getText().toString());
        assertEquals("Retry", ((Button) dialog.getView().findViewById(R.id.dialog_button_solo)).getText().toString());
    }
}
