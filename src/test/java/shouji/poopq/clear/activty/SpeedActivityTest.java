/*
 * Runs the speed test screen against a local MockWebServer, whose URL reaches the screen through
 * the speed.testUrl system property. A throttled body keeps the download going long enough to see
 * a nonzero average, the rotating pointer and the stop icon. Stopping or leaving the screen must
 * then bring the average back to 0.00mb/s. A closed port gives the refused-connection case.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shouji.poopq.clear.R;
import shouji.poopq.clear.fragment.Toolbox;

public class SpeedActivityTest extends Toolbox {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        // The property is global to the JVM, so it is cleared after each test so the next test
        // cannot reach this server.
        System.clearProperty("speed.testUrl");
        server.shutdown();
    }

    /**
     * Reads which drawable resource the start button was built from, to tell the start icon from
     * the stop icon.
     */
    private static int icon(SpeedActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.startBtn)).getDrawable()).getCreatedFromResId();
    }

    /** Serves a 3 MB file slowly, so a test is still running a few seconds after its start. */
    private void serveSlowFile() {
        // 3 << 20 is 3,145,728 bytes, sent 65,536 per 50 ms: 48 steps, about 2.4 seconds.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[3 << 20]))
                .throttleBody(64 << 10, 50, TimeUnit.MILLISECONDS));
        System.setProperty("speed.testUrl", server.url("/f").toString());
    }

    @Test
    public void showsTheAverageSpeedAndStops() throws Exception {
        serveSlowFile();
        SpeedActivity a = open(R.id.menu3, SpeedActivity.class);
        tap(a.getWindow().getDecorView(), R.id.startBtn);
        assertEquals(R.mipmap.stop_icon, icon(a));
        waitUntil(() -> !text(a, R.id.averageSpeed).equals("0.00mb/s"));
        assertTrue(text(a, R.id.averageSpeed).matches("\\d+\\.\\d\\dmb/s"));
        assertTrue(a.findViewById(R.id.pointer).getAnimation() instanceof RotateAnimation);
        tap(a.getWindow().getDecorView(), R.id.startBtn);
        assertEquals(R.mipmap.start_icon, icon(a));
        // The stop ends the download at once, which shows as a stop, not as a failure.
        waitUntil(() -> text(a, R.id.averageSpeed).equals("0.00mb/s"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // A single request shows the stop did not trigger a retry.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void leavingTheScreenStopsTheDownload() throws Exception {
        serveSlowFile();
        ActivityController<SpeedActivity> screen = Robolectric.buildActivity(SpeedActivity.class).setup();
        SpeedActivity a = screen.get();
        tap(a.getWindow().getDecorView(), R.id.startBtn);
        waitUntil(() -> !text(a, R.id.averageSpeed).equals("0.00mb/s"));
        screen.pause().stop().destroy();
        waitUntil(() -> text(a, R.id.averageSpeed).equals("0.00mb/s"));
    }

    @Test
    public void refusedConnectionShowsTheFailureTip() throws Exception {
        // Port 0 binds a free port, and closing it leaves a port nothing listens on, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("speed.testUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/f");
        SpeedActivity a = start(SpeedActivity.class);
        tap(a.getWindow().getDecorView(), R.id.startBtn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogTexts().contains("网络连接失败，请重试！"));
        assertEquals("0.00mb/s", text(a, R.id.averageSpeed));
        assertEquals(R.mipmap.start_icon, icon(a));
    }
}
