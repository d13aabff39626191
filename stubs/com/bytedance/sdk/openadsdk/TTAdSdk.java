/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: only the members this app calls.
 * Initialisation always succeeds; the ad client it hands out has no ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static boolean initSuccess;

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return context -> new TTAdNative() {
        };
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
