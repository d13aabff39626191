/*
 * Walks the app's start-up chain under Robolectric against the stub config server and records each
 * screen. startServer runs once before the test, so api.baseUrl is set before any activity is
 * built. start then loops: show the screen, accept a dialog that is showing, stop at MainActivity,
 * or else wait for the next started activity and build it. show idles the main looper, prints the
 * visible texts gathered by collectTexts and saves a PNG. shot numbers the images in order across
 * the run.
 */
package shouji.poopq.clear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a phone does, with Robolectric as the host: `mvn test -Dtest=StartApp`.
 * It starts the config server of stubs/ on a free loopback port, points api.baseUrl at it, launches
 * the manifest's launcher activity, accepts the privacy dialog and follows every activity the app
 * starts until MainActivity shows, printing each screen's texts and drawing it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static HttpServer server;
    /**
     * Incremented before use, so the first image is named 01-<screen>.png.
     */
    private int shot;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ConfigServer.start(0, new File("stubs/configserver/config.json"));
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so it is drawable
        // when shown.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        while (true) {
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, and only while it still shows, so a dialog closed
            // in an earlier round is not clicked again.
            if (dialog != null && dialog.isShowing()) {
                show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                dialog.findViewById(R.id.btn_agree).performClick();
            }
            // When MainActivity is reached its screen has already been printed and drawn, so it is
            // the last image.
            if (activity instanceof MainActivity) {
                return;
            }
            Intent next = waitForNextActivity(activity);
            // null means 300 rounds passed with no newly started activity.
            if (next == null) {
                System.out.println("no further activity was started");
                return;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // Each round advances the main looper by 100 ms of virtual time, then sleeps 50 ms of real
        // time so work on other threads can progress. In total, 300 rounds give up to 30 s of
        // looper time and about 15 s of real waiting.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // reported only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void show(String name, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + ": " + texts);
        // A view not yet laid out reports a size of 0, and Bitmap.createBitmap rejects zero sizes,
        // so 1080x1920 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: a third screen named MainActivity is saved as
        // target/screens/03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn to " + file);
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, unlike in CleanupSteps.texts. Hidden views and their
        // children are never visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
