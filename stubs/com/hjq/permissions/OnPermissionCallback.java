/* Stand-in for the XXPermissions library (com.hjq.permissions), written from this app's calls:
   the callback that XXPermissions.request(...) reports to. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the requested permissions are granted; all is true when every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; never is true when the system would not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
