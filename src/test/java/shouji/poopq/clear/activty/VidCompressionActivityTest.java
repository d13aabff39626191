/*
 * Compresses a real video made with the ffmpeg command line together with a 100-byte file of
 * zeros. The summary dialog must count one success and one failure, and only the good file may
 * leave a ProductModel row, of type 2. ffprobe must read that output at half the source size. The
 * test needs ffmpeg and ffprobe on the path.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shouji.poopq.clear.R;
import shouji.poopq.clear.entity.ProductModel;
import shouji.poopq.clear.fragment.Toolbox;

public class VidCompressionActivityTest extends Toolbox {

    @Test
    public void compressesEachVideoAtHalfSizeAndCountsTheResults() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File good = new File(dir, "v.mp4");
        File bad = new File(dir, "bad.mp4");
        // Makes a one-second 160x120 test pattern at 10 frames per second; waitFor ensures the
        // file is written before it is picked.
        new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "1",
                "-pix_fmt", "yuv420p", good.getPath()).inheritIO().start().waitFor();
        Files.write(bad.toPath(), new byte[100]);
        VidCompressionActivity a = open(R.id.menu2, VidCompressionActivity.class);
        // The bad file comes first, so a failure early in the list must not stop the good one.
        pick(a, media(bad.getPath()), media(good.getPath()));
        tap(a.getWindow().getDecorView(), R.id.tv_save);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(dialogTexts().contains("压缩结束，1个压缩成功，1个压缩失败!"));

        List<ProductModel> saved = LitePal.order("id desc").find(ProductModel.class);
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getTpye());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", saved.get(0).getPath()).start();
        // 160x120 halved gives 80,60 in ffprobe's width,height csv output.
        assertEquals("80,60", new String(probe.getInputStream().readAllBytes()).trim());

        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // Confirming the summary dialog finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptySelectionTipAndBarLabel() {
        VidCompressionActivity a = start(VidCompressionActivity.class);
        tap(a.getWindow().getDecorView(), R.id.tv_save);
        assertTrue(dialogTexts().contains("请选择视频"));
        ((SeekBar) a.findViewById(R.id.sb_proportion)).setProgress(70);
        assertEquals("80%", text(a, R.id.tv_proportion));
    }
}
