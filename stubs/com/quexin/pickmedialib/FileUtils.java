/* Stand-in for the pickmedialib library (com.quexin.pickmedialib), written from this app's calls:
   folder creation and unique file names for the app's output files. */
package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    private static final Random RANDOM = new Random();
    private static long lastTime;

    /** Creates the folder (and its parents) if needed; returns whether it exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.isDirectory();
    }

    /**
     * A name without extension, e.g. "20240101120000123_4821": the time in milliseconds plus
     * random digits. The time part never repeats within the process, so names stay unique even
     * when asked for many times in the same millisecond.
     */
    public static synchronized String getRandomFileName() {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(time));
        return stamp + "_" + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }
}
