/*
 * Follows one-key cleaning from 首页. A 2048-byte file in the app cache shows as 2.0 KB (2048 /
 * 1024). The clear button deletes it and reports the freed size. A fresh screen then finds nothing
 * to clean and disables its button, and 首页's clean button now opens the deep-clean dialog.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import shouji.poopq.clear.CleanupSteps;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;

public class OneKeyClearActivityTest extends CleanupSteps {

    @Test
    public void oneKeyCleanDeletesTheCacheAndTurnsHomeToDeepClean() throws Exception {
        MainActivity main = start(MainActivity.class);
        File cache = new File(main.getCacheDir(), "img/a.tmp");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        tap(main.getWindow().getDecorView(), R.id.ll1);
        OneKeyClearActivity clear = next(main, OneKeyClearActivity.class);
        assertEquals("2.0 KB", ((TextView) clear.findViewById(R.id.tv_size)).getText().toString());

        tap(clear.getWindow().getDecorView(), R.id.btn_clear);
        assertFalse(cache.exists());
        assertEquals("清理完成，已释放2.0 KB", ((TextView) clear.findViewById(R.id.tv_tip)).getText().toString());

        // A new instance scans the cache again, which is now empty.
        View again = start(OneKeyClearActivity.class).getWindow().getDecorView();
        assertEquals("暂无可清理的缓存", ((TextView) again.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(again.findViewById(R.id.btn_clear).isEnabled());

        // ClearEvent turned 首页's clean button into the deep clean
        tap(main.getWindow().getDecorView(), R.id.qib_clear);
        assertTrue(texts(dialogView()).contains("正在深度清理..."));
        // Moving the clock 5 seconds lets the dialog change to its result text.
        later(5);
        assertTrue(texts(dialogView()).contains("您的手机很健康，无需继续清理"));
    }
}
