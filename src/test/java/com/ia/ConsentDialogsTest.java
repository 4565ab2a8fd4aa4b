/*
 * Drives PrivacyDialog and ExitConfirmDialog, the dialog that follows a refusal, under
 * Robolectric. Before each test, a fresh activity shows the privacy dialog with a callback that
 * counts agreements in agreed. Each test clicks the agree, refuse or exit view by id and checks
 * which dialog is showing and how often the callback ran. For both dialogs it also checks that
 * they fill the window and that every policy title in their text is a blue link opening
 * PrivacyPolicyActivity with that title's page.
 */
package com.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmelio.coin.cn.R;
import com.ia.baseapp.common.PrivacyPolicyActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {
    /**
     * Maps each title, as it appears in the dialog text, to the address its link must pass in the
     * web_url extra. A title missing from this map makes the lookup yield null, and the check
     * fails.
     */
    private static final Map<String, String> PAGES = Map.of(
            "《用户协议》", "https://app.example/policy/terms-of-use.html",
            "《隐私政策》", "https://app.example/policy/privacy.html");

    private Activity activity;
    /**
     * Counts how often the callback runs. JUnit creates a new instance for each test, so the count
     * starts at zero every time.
     */
    private int agreed;

    @Before
    public void showPrivacyDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivacyDialog(activity).showWithCallback(() -> {
            agreed++;
            // The callback is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE explicitly.
            return kotlin.Unit.INSTANCE;
        });
    }

    private static int count(String text, String title) {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of occurrences even when the title ends the text. For example, "aTbT" split on
        // "T" gives 3 pieces, which counts 2.
        return text.split(title, -1).length - 1;
    }

    // Every title in the dialog's text is blue and opens its own policy page.
    private void assertLinksAndFullScreen(Dialog dialog) {
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        TextView content = dialog.findViewById(R.id.content_text_view);
        Spanned text = (Spanned) content.getText();
        String plain = text.toString();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly one clickable span per title occurrence, no more and no fewer.
        assertEquals(count(plain, "《用户协议》") + count(plain, "《隐私政策》"), links.length);
        for (ClickableSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            ForegroundColorSpan[] colours = text.getSpans(start, end, ForegroundColorSpan.class);
            // Only the first colour span found over the link's range is compared.
            assertEquals(Color.BLUE, colours[0].getForegroundColor());
            link.onClick(content);
            // getNextStartedActivity removes the intent it returns, so each click is matched with
            // the page that click started.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(PAGES.get(plain.substring(start, end)), page.getStringExtra("web_url"));
        }
    }

    /**
     * Refuses on the privacy dialog and returns the confirmation that replaces it. getLatestDialog
     * is read again after the click because the confirmation is a new dialog.
     */
    private Dialog refuse() {
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.refuse_click_view).performClick();
        assertFalse(privacy.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ExitConfirmDialog && confirm.isShowing());
        return confirm;
    }

    @Test
    public void privacyDialogLinksEveryTitleAndAgreeRunsTheCallback() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertLinksAndFullScreen(dialog);
        assertEquals(0, agreed);
        dialog.findViewById(R.id.agree_click_view).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, agreed);
    }

    @Test
    public void refusingAsksAgainAndAgreeingThereRunsTheCallback() {
        Dialog confirm = refuse();
        assertEquals(0, agreed);
        assertLinksAndFullScreen(confirm);
        confirm.findViewById(R.id.agree_click_view).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, agreed);
    }

    @Test
    public void exitEndsTheProcessWithoutTheCallback() {
        refuse().findViewById(R.id.exit_click_view).performClick();
        // Robolectric's process shadow only records the kill, so the test JVM keeps running and
        // the assertion can still be checked.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, agreed);
    }
}
