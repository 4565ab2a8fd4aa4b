/*
 * Checks the launch flow of TransParentActivity. On the first start, the privacy dialog appears
 * after one second of main-looper time, and agreeing starts GameActivity and finishes the
 * activity. A second start in the same test shows no dialog and goes straight to the game, so the
 * agreement carries over to a new activity instance.
 */
package com.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garmelio.coin.cn.GameActivity;
import com.garmelio.coin.cn.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransParentActivityTest {

    private static TransParentActivity start() {
        TransParentActivity activity = Robolectric.buildActivity(TransParentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertStartedGame(TransParentActivity activity) {
        // Idles first, so a start request posted to the main looper has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAsksConsentThenLaterStartsGoStraightToTheGame() {
        TransParentActivity first = start();
        // At 999 ms there is still no dialog, and one more millisecond shows it, which pins the
        // delay to exactly 1000 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.agree_click_view).performClick();
        assertStartedGame(first);

        TransParentActivity second = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The latest dialog is still the first one, so the second start opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertStartedGame(second);
    }
}
