/* Stand-in for the pickmedialib library (com.quexin.pickmedialib), written from this app's calls:
   reads pictures and videos from the device's MediaStore, asks the media scanner to pick up new
   or removed files, and deletes videos. */
package com.quexin.pickmedialib;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MediaUtils {

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT
    };

    /** Loads all pictures, newest first, and hands them to the callback on the main thread. */
    public static void loadPictures(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback);
    }

    /** Loads all videos, newest first, and hands them to the callback on the main thread. */
    public static void loadVideos(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback);
    }

    /** Asks the media scanner to (re)scan the file, so the gallery shows or forgets it. */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /** Deletes the video file and its MediaStore row. */
    public static void deleteVideo(Context context, String path) {
        new File(path).delete();
        try {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void load(Context context, Uri uri, LoadMediaCallback callback) {
        Context appContext = context.getApplicationContext();
        Single.fromCallable(() -> query(appContext, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::callback, error -> {
                    error.printStackTrace();
                    callback.callback(new ArrayList<>());
                });
    }

    private static ArrayList<MediaModel> query(Context context, Uri uri) {
        ArrayList<MediaModel> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            int widthIndex = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int heightIndex = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            while (cursor.moveToNext()) {
                String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                if (path == null) {
                    continue;
                }
                String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                if (name == null) {
                    name = new File(path).getName();
                }
                long size = sizeIndex >= 0 ? cursor.getLong(sizeIndex) : 0;
                int width = widthIndex >= 0 ? cursor.getInt(widthIndex) : 0;
                int height = heightIndex >= 0 ? cursor.getInt(heightIndex) : 0;
                list.add(new MediaModel(path, name, formatSize(size), width, height));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024.0);
    }
}
