/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: only the members this app calls. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
}
