package shouji.poopq.clear.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import shouji.poopq.clear.App;
import shouji.poopq.clear.R;

/**
 * Holds the ad SDK: init with the app id from AdConfig, get for its manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .appName(App.getContext().getString(R.string.app_name))
                .build();
        TTAdSdk.init(App.getContext(), config, callback);
    }
}
