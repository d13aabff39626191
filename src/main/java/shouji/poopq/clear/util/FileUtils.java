package shouji.poopq.clear.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * Deletes the file at path; a missing file is left alone.
     */
    public static boolean delFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Size text for a byte count, e.g. 20971520 gives "20.0 MB".
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.getDefault(), "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.getDefault(), "%.1f KB", (float) size / kb);
        }
        return size + " B";
    }
}
