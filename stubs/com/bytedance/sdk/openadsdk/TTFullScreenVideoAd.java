/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: only the members this app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
