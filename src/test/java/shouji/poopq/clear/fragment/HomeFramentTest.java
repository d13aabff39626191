/*
 * Checks the home tab in two ways. It reads the free share of external storage shown as a percent.
 * It then walks the clean flow from a first clean through a deep clean to the healthy message,
 * which a later tap shows at once.
 */
package shouji.poopq.clear.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import shouji.poopq.clear.CleanupSteps;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;

public class HomeFramentTest extends CleanupSteps {

    @Test
    public void showsTheFreeShareOfExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 250 available blocks out of 1000 gives the 25.0% the label must show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        MainActivity main = start(MainActivity.class);
        assertEquals("25.0%", ((TextView) main.findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void cleanThenDeepCleanThenHealthy() {
        View home = start(MainActivity.class).getWindow().getDecorView();
        tap(home, R.id.qib_clear);
        assertTrue(texts(dialogView()).contains("正在清理..."));
        later(5);
        assertTrue(texts(dialogView()).contains("清理完成，是否继续深度清理"));
        press(dialogView(), "确定");
        assertTrue(texts(dialogView()).contains("深度清理中..."));
        later(3);
        assertTrue(texts(dialogView()).contains("您的手机很健康，无需继续清理"));
        press(dialogView(), "确定");

        // Once a deep clean has run, tapping clean again goes straight to the healthy message in a
        // showing dialog.
        tap(home, R.id.qib_clear);
        assertTrue(texts(dialogView()).contains("您的手机很健康，无需继续清理"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
