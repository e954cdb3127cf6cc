/*
 * Shows PrinoVelAboutDialog over a bare Activity, where building it is enough to show it. The test
 * checks the dialog's visible texts and that the positive button dismisses it. It then checks that
 * a second build leaves the first dialog as the latest one.
 */
package io.prinovel.diaIog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrinoVelAboutDialogTest {
    private static void collect(View view, List<TextView> texts) {
        // Buttons are TextViews too, so they are counted, and hidden TextViews are skipped. A
        // ViewGroup is walked whatever its own visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsWithItsButtonsAndNotAgainPastItsShowCount() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new PrinoVelAboutDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        // Two distinct texts come first in tree order, then the positive button at index 2 and
        // another button at index 3.
        assertEquals(4, texts.size());
        Button positive = (Button) texts.get(2);
        assertNotEquals(texts.get(0).getText(), texts.get(1).getText());
        assertTrue(texts.get(3) instanceof Button);

        positive.performClick();
        // The main looper is run until idle so that any work the click queued has finished before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        new PrinoVelAboutDialog(activity);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
