/* Stand-in for the XXPermissions library (com.hjq.permissions), written from this app's calls:
   the headless fragment that asks for the permissions, reports the outcome and removes itself. */
package com.hjq.permissions;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        // Needs a FragmentActivity; the library's own fragment is a framework Fragment, so a plain
        // Activity is enough there.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) { // re-created by the system: the request is gone
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && mPermissions.contains(XXPermissions.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(requireContext(), XXPermissions.MANAGE_EXTERNAL_STORAGE)) {
            startActivityForResult(XXPermissions.settingsIntent(requireContext()), XXPermissions.REQUEST_CODE);
        } else {
            requestRuntime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == XXPermissions.REQUEST_CODE && mCallback != null) {
            requestRuntime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == XXPermissions.REQUEST_CODE && mCallback != null) {
            finish();
        }
    }

    /** Asks for the missing runtime permissions (storage ones stand for MANAGE below API 30). */
    private void requestRuntime() {
        List<String> missing = missingRuntime();
        if (missing.isEmpty()) {
            finish();
        } else {
            requestPermissions(missing.toArray(new String[0]), XXPermissions.REQUEST_CODE);
        }
    }

    private List<String> missingRuntime() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            List<String> asked = new ArrayList<>();
            if (!XXPermissions.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                asked.add(permission);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                asked.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                asked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            for (String p : asked) {
                if (!XXPermissions.isGranted(requireContext(), p)) {
                    missing.add(p);
                }
            }
        }
        return missing;
    }

    /** Reports the real state of every requested permission, then removes this fragment. */
    private void finish() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            (XXPermissions.isGranted(requireContext(), permission) ? granted : denied).add(permission);
        }
        boolean never = false;
        for (String permission : missingRuntime()) {
            never |= !shouldShowRequestPermissionRationale(permission);
        }
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }
}
