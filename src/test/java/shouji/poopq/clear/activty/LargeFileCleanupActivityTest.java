/*
 * Checks the large-file screen against real files on Robolectric's external storage. file creates
 * a file of an exact length with RandomAccessFile.setLength, so a size can sit exactly on a
 * threshold. storageAccess sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid. The second
 * test switches it from ignored to allowed around the settings round trip. Rows are read with the
 * texts and row helpers of CleanupSteps.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shouji.poopq.clear.CleanupSteps;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;

public class LargeFileCleanupActivityTest extends CleanupSteps {

    private static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private static void storageAccess(int mode) {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                ctx.getApplicationInfo().uid, ctx.getPackageName(), mode);
    }

    @Test
    public void listsVisibleFilesOf20MbAndMoreAndDeletesTheChecked() throws Exception {
        // 20971520 bytes is 20 × 1024 × 1024 and shows as 20.0 MB, and 31457280 is 30 MB.
        // small.bin is one byte under 20 MB, while the hidden file and the file inside a hidden
        // folder are both 20 MB. So only edge.bin and deep.bin should be listed.
        File edge = file("edge.bin", 20971520);
        File deep = file("a/b/deep.bin", 31457280);
        file("small.bin", 20971519);
        file(".hidden.bin", 20971520);
        file(".dir/in.bin", 20971520);
        MainActivity main = start(MainActivity.class);
        tap(main.getWindow().getDecorView(), R.id.ll4);
        LargeFileCleanupActivity clear = next(main, LargeFileCleanupActivity.class);
        RecyclerView list = clear.findViewById(R.id.recycler_large_file);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The scan order is not fixed, so the row showing edge.bin is located first and the other
        // row is taken as deep.bin.
        int row = texts(row(list, 0)).contains("edge.bin") ? 0 : 1;
        assertEquals("edge.bin|" + edge.getPath() + "|20.0 MB||", texts(row(list, row)));
        assertEquals("deep.bin|" + deep.getPath() + "|30.0 MB||", texts(row(list, 1 - row)));

        // Clicking a row checks it, so after the confirm dialog only edge.bin is deleted.
        row(list, row).performClick();
        tap(clear.getWindow().getDecorView(), R.id.btn_clear);
        press(dialogView(), "确定");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(edge.exists());
        assertTrue(deep.exists());
    }

    @Test
    public void withoutStorageAccessAsksAndRescansAfterTheGrant() throws Exception {
        storageAccess(AppOpsManager.MODE_IGNORED);
        file("big.bin", 20971520);
        LargeFileCleanupActivity clear = start(LargeFileCleanupActivity.class);
        ShadowActivity shadow = shadowOf(clear);
        // On start, the activity asks for access through an activity started for a result.
        // Answering that request as cancelled should leave the empty view showing the refusal
        // text.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        View empty = clear.findViewById(R.id.empty_large_file);
        assertTrue(texts(empty).contains("未授予访问存储权限，无法访问手机文件！"));

        press(empty, "去授权");
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(1025, settings.requestCode);
        // Access is allowed before the result is delivered, so the rescan triggered by RESULT_OK
        // can read the files.
        storageAccess(AppOpsManager.MODE_ALLOWED);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        RecyclerView list = clear.findViewById(R.id.recycler_large_file);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("big.bin"));

        // A second return rescans; the shown list stays as it is until the new one replaces it.
        file("big2.bin", 20971520);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, list.getAdapter().getItemCount());
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The order is not fixed, so any .bin name in the second row passes.
        assertTrue(texts(row(list, 1)).contains(".bin"));
    }
}
