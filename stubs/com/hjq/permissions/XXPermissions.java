/* Stand-in for the XXPermissions library (com.hjq.permissions), written from this app's calls:
   setScopedStorage, with(context).permission(...).request(callback), isGranted and
   startPermissionActivity (opens the system settings for result with request code 1025). */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    public static final int REQUEST_CODE = 1025;
    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private static boolean sScopedStorage;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Calls back at once (same thread) when all are granted; otherwise asks the user first. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(mContext, mPermissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        // Asking needs the activity: with(...) must have been given a FragmentActivity.
        PermissionFragment.request((FragmentActivity) mContext, new ArrayList<>(mPermissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // = isExternalStorageManager(), naming the primary storage (Robolectric lists none)
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Intent for the system screen where the user grants this app's storage access. */
    static Intent settingsIntent(Context context) {
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        return new Intent(action, Uri.parse("package:" + context.getPackageName()));
    }

    /** Opens the permission settings; the activity gets onActivityResult with code 1025. */
    public static void startPermissionActivity(Activity activity) {
        activity.startActivityForResult(settingsIntent(activity), REQUEST_CODE);
    }
}
