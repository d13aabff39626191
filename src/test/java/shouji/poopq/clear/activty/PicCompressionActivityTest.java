/*
 * Drives the picture compression screen in its quality, size and proportion modes. Each case picks
 * a generated PNG, taps save, and then reads back the ProductModel rows and image files it leaves.
 * It checks output size, folder, title, type and format, the tip shown for each missing input, and
 * the labels the two seek bars drive.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import shouji.poopq.clear.App;
import shouji.poopq.clear.R;
import shouji.poopq.clear.entity.ProductModel;
import shouji.poopq.clear.fragment.Toolbox;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicCompressionActivityTest extends Toolbox {

    /**
     * Writes a blank 200x100 ARGB PNG to the app cache and returns its path; every call rewrites
     * the same in.png.
     */
    private static String png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /**
     * Rows are read newest first, so get(0) is the row saved last, even when an earlier call in
     * the same test left rows too.
     */
    private static List<ProductModel> compress(PicCompressionActivity a, int images) throws Exception {
        MediaModel[] picked = new MediaModel[images];
        // Arrays.fill puts one MediaModel into every slot, so images = 2 means the same file is
        // picked twice.
        Arrays.fill(picked, media(png()));
        pick(a, picked);
        tap(a.getWindow().getDecorView(), R.id.tv_save);
        waitUntil(a::isFinishing);
        return LitePal.order("id desc").find(ProductModel.class);
    }

    private static String size(ProductModel m) {
        Bitmap b = BitmapFactory.decodeFile(m.getPath());
        return b.getWidth() + "x" + b.getHeight();
    }

    private static void type(PicCompressionActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * In the default quality mode each output keeps the input's 200x100 size, sits in the app's
     * image folder and uses its file name as title.
     */
    @Test
    public void qualityModeWritesEachPickedImageAtFullSize() throws Exception {
        List<ProductModel> saved = compress(open(R.id.menu1, PicCompressionActivity.class), 2);
        assertEquals("压缩完成~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, saved.size());
        for (ProductModel m : saved) {
            File f = new File(m.getPath());
            assertEquals(App.getContext().getImgPath(), f.getParent());
            assertEquals(f.getName(), m.getTitle());
            // Type 1 marks an image output; the video test expects 2.
            assertEquals(1, m.getTpye());
            assertEquals("200x100", size(m));
        }
    }

    @Test
    public void sizeAndProportionModesAndWebp() throws Exception {
        PicCompressionActivity a = start(PicCompressionActivity.class);
        a.findViewById(R.id.rb_type2).performClick();
        // Width 64 and height 30 are used as typed rather than kept at the input's 2:1 shape, so
        // the output is 64x30, not 64x32.
        type(a, R.id.et_width, "64");
        type(a, R.id.et_height, "30");
        assertEquals("64x30", size(compress(a, 1).get(0)));

        a = start(PicCompressionActivity.class);
        a.findViewById(R.id.rb_type3).performClick();
        tap(a.getWindow().getDecorView(), R.id.ll_format);
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class)
                .performItemClick(null, 2, 2);
        assertEquals("webp", text(a, R.id.tv_format));
        ProductModel m = compress(a, 1).get(0);
        // Proportion mode at its starting bar value halves 200x100 to 100x50.
        assertEquals("100x50", size(m));
        assertTrue(m.getPath().endsWith(".webp"));
        // A WebP file starts with RIFF, four length bytes, then WEBP. ISO-8859-1 maps each byte to
        // one char, and (?s) lets each dot match any byte.
        byte[] head = new byte[12];
        try (FileInputStream in = new FileInputStream(m.getPath())) {
            in.read(head);
        }
        assertTrue(new String(head, "ISO-8859-1").matches("(?s)RIFF....WEBP"));
    }

    @Test
    public void tipsAndBarLabels() throws Exception {
        PicCompressionActivity a = start(PicCompressionActivity.class);
        // Save is tried with nothing picked, then in size mode with no width, then with a width
        // but no height, and each step has its own tip.
        tap(a.getWindow().getDecorView(), R.id.tv_save);
        assertTrue(dialogTexts().contains("请选择图片"));
        pick(a, media(png()));
        a.findViewById(R.id.rb_type2).performClick();
        tap(a.getWindow().getDecorView(), R.id.tv_save);
        assertTrue(dialogTexts().contains("请输入压缩宽"));
        type(a, R.id.et_width, "10");
        tap(a.getWindow().getDecorView(), R.id.tv_save);
        assertTrue(dialogTexts().contains("请输入压缩高"));

        ((SeekBar) a.findViewById(R.id.sb_quality)).setProgress(25);
        // The quality label is the progress plus 10: progress 25 reads 35.
        assertEquals("35", text(a, R.id.tv_quality));
        ((SeekBar) a.findViewById(R.id.sb_proportion)).setProgress(70);
        // The proportion label also adds 10, plus a percent sign: 70 reads 80%.
        assertEquals("80%", text(a, R.id.tv_proportion));
    }
}
