package shouji.poopq.clear.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Scales the picture at path to width x height and writes it to outPath in format.
     */
    public static boolean compress(String path, float width, float height, Bitmap.CompressFormat format, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        return save(Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true), format, 90, outPath);
    }

    /**
     * Scales the picture at path by scale (1 keeps its size) and writes it at quality to outPath.
     */
    public static boolean compress(String path, float scale, Bitmap.CompressFormat format, int quality, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return save(Bitmap.createScaledBitmap(bitmap, width, height, true), format, quality, outPath);
    }

    private static boolean save(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String outPath) {
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
