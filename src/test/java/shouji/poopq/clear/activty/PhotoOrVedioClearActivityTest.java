/*
 * Exercises the photo and video cleanup screen reached from 首页, over files served by
 * CleanupSteps.Media. open registers that provider under the "media" authority, then refills MEDIA
 * with 10-byte files on external storage. It taps an entry and waits until the clear button is
 * enabled, which the tests take as the list being loaded. open also stores the RecyclerView in
 * list, so checked and tapRow work only after open has run.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import shouji.poopq.clear.CleanupSteps;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;

public class PhotoOrVedioClearActivityTest extends CleanupSteps {

    private RecyclerView list;

    /** Puts the files on the device, taps the 首页 entry and waits for the list. */
    private PhotoOrVedioClearActivity open(int entry, String... names) throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        MEDIA.clear();
        for (String name : names) {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            Files.write(file.toPath(), new byte[10]);
            MEDIA.add(file);
        }
        MainActivity main = start(MainActivity.class);
        tap(main.getWindow().getDecorView(), entry);
        PhotoOrVedioClearActivity clear = next(main, PhotoOrVedioClearActivity.class);
        list = clear.findViewById(R.id.list);
        waitUntil(() -> clear.findViewById(R.id.btn_clear).isEnabled());
        return clear;
    }

    private boolean checked(int row) {
        return ((CheckBox) row(list, row).findViewById(R.id.cb_item)).isChecked();
    }

    private void tapRow(int row, int id) {
        row(list, row).findViewById(id).performClick();
        idle();
    }

    @Test
    public void photosAreListedPreviewedAndTheCheckedOnesDeleted() throws Exception {
        PhotoOrVedioClearActivity clear = open(R.id.ll2, "a.png", "b.png", "v.mp4");
        View root = clear.getWindow().getDecorView();
        assertTrue(texts(root).contains("照片清理"));
        // The .mp4 is left out of the photo list, so two of the three files appear.
        assertEquals(2, list.getAdapter().getItemCount());
        tap(root, R.id.btn_clear);
        // Clearing with nothing checked must show this dialog instead of deleting anything.
        assertTrue(texts(dialogView()).contains("未选择文件！"));

        tapRow(1, R.id.img);
        // Row 1 is expected to be b.png, the second file added, so the list keeps the provider's
        // order.
        String b = MEDIA.get(1).getPath();
        assertEquals(b, next(clear, ImagePreviewActivity.class).getIntent().getStringExtra("image"));

        row(list, 1).performClick();
        tap(root, R.id.btn_clear);
        press(dialogView(), "确定");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(new File(b).exists());
        assertTrue(MEDIA.get(0).exists());
        // The deleted path must also have been passed to MediaScannerConnection.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(b));

        // Select all, then delete the last file. The empty view shows its message, and both the
        // clear button and select-all become disabled.
        tap(root, R.id.qib_all_check);
        tap(root, R.id.btn_clear);
        press(dialogView(), "确定");
        waitUntil(() -> !root.findViewById(R.id.btn_clear).isEnabled());
        assertFalse(MEDIA.get(0).exists());
        assertTrue(texts(root.findViewById(R.id.empty_large_file)).contains("暂无可清理的文件"));
        assertFalse(root.findViewById(R.id.qib_all_check).isEnabled());
    }

    @Test
    public void rowTapsAndSelectAllFollowEachOther() throws Exception {
        View all = open(R.id.ll2, "a.png", "b.png").findViewById(R.id.qib_all_check);
        // Select-all follows the rows: it turns on only when every row is checked and off once any
        // row is unchecked. Clicking it checks or unchecks every row.
        row(list, 0).performClick();
        assertTrue(checked(0));
        assertFalse(all.isSelected());
        row(list, 1).performClick();
        assertTrue(all.isSelected());
        row(list, 0).performClick();
        assertFalse(checked(0));
        assertFalse(all.isSelected());
        all.performClick();
        assertTrue(all.isSelected());
        assertTrue(checked(0) && checked(1));
        all.performClick();
        assertFalse(all.isSelected());
        assertFalse(checked(0) || checked(1));
    }

    @Test
    public void videosAreListedAndTapPlaysTheVideo() throws Exception {
        PhotoOrVedioClearActivity clear = open(R.id.ll3, "a.png", "v.mp4");
        assertTrue(texts(clear.getWindow().getDecorView()).contains("视频清理"));
        // Only the .mp4 is listed. Its row opens the player with the file name as title and the
        // path as rawId.
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(0, R.id.img);
        SimplePlayer player = next(clear, SimplePlayer.class);
        assertEquals("v.mp4", player.getIntent().getStringExtra("title"));
        assertEquals(MEDIA.get(1).getPath(), player.getIntent().getStringExtra("rawId"));
    }
}
