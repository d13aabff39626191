package shouji.poopq.clear;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.ad.AdConfig;

/**
 * Shared steps of the app's tests: ad settings and EventBus back to their start, the main looper driven while
 * background work finishes, and the next activity the app starts brought up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** A fresh default EventBus: pages of earlier tests stay registered on the old one. */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void resetAdConfig() {
        AdConfig.adDisable = true;
        AdConfig.vacation = AdConfig.VACATION_WORKING;
        AdConfig.rewardAmount = 8;
        AdConfig.dialogAdAmount = 6;
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        AdConfig.setAdAppId("1");
        AdConfig.setSplashCodeId("");
        AdActivity.curVideoClass = null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads post back to it). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts the activity that `from` started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return start(type, intent);
    }

    /** Taps the view with the given id and runs what the tap posted. */
    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
