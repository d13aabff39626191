/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: only the members this app calls.
 * There is no ad server here, so every load tells its listener that there is no ad. */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    int NO_AD = 20001;

    default void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        listener.onError(NO_AD, "no ad");
    }

    default void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    default void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
