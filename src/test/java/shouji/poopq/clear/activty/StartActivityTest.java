/*
 * Checks the consent dialog the start screen shows. Agreeing opens LauncherActivity, finishes the
 * screen and is remembered. Disagreeing finishes without opening anything and asks again next
 * time. The two links in the dialog text open PrivacyActivity with a type extra.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import shouji.poopq.clear.AppTest;
import shouji.poopq.clear.R;

public class StartActivityTest extends AppTest {

    /**
     * Takes the next started intent and fails unless it targets the given class; the intent is
     * returned so callers can read extras.
     */
    public static Intent started(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Requires the latest dialog to be showing, clicks the given button in it, and after idle()
     * requires it to be closed.
     */
    static Dialog click(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        idle();
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void agreeOpensLauncherAndIsKept() {
        StartActivity s = start(StartActivity.class);
        Dialog d = click(R.id.btn_agree);
        started(s, LauncherActivity.class);
        assertTrue(s.isFinishing());

        StartActivity again = start(StartActivity.class);
        // After agreeing, a new start shows no new dialog and opens the launcher straight away.
        assertSame(d, ShadowDialog.getLatestDialog());
        started(again, LauncherActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeClosesAndAsksAgain() {
        StartActivity s = start(StartActivity.class);
        Dialog d = click(R.id.btn_disagree);
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());

        start(StartActivity.class);
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksOpenAgreementAndPolicy() {
        StartActivity s = start(StartActivity.class);
        TextView tv = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) tv.getText();
        String[] links = {"《用户协议》", "《隐私政策》"};
        // The loop runs type 1 then 0: links[1 - type] makes 《用户协议》 expect type 1 and 《隐私政策》
        // expect type 0.
        for (int type = 1; type >= 0; type--) {
            int at = text.toString().indexOf(links[1 - type]);
            // Each link is six characters including the brackets, so at..at+6 covers one link and
            // must hold exactly one ClickableSpan.
            ClickableSpan[] spans = text.getSpans(at, at + 6, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(tv);
            assertEquals(type, started(s, PrivacyActivity.class).getIntExtra("type", -1));
        }
    }
}
