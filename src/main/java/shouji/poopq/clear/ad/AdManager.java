/*
 * Loads and shows ads for whichever activity setActivity last stored, through the ad SDK from
 * TTAdManagerHolder. Video and dialog ads go through loadFullScreenAd with an optional close
 * event. That event is posted on the default EventBus when the ad fails to load or when its
 * interaction listener fires. The shared AdConfig counters cap how many of each kind are shown,
 * and once a cap is reached the event is posted at once without loading anything. Banners go
 * through loadBanner into a caller's container.
 */
package shouji.poopq.clear.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Loads and shows the ads of the page set with setActivity. A video ad that closes or fails posts
 * ADCloseEvent, a dialog ad ADDialogCloseEvent; past the per-launch caps of AdConfig the event is
 * posted at once.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Shared by every load; setActivity must be called with the current page before a load, or the
     * ad is tied to an earlier activity.
     */
    private Activity mActivity;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * Loads a full-screen video ad and shows it; postClose says whether its end posts ADCloseEvent.
     */
    public void loadFullVideoAd(boolean postClose) {
        // When postClose is false a null event is passed, so neither an error nor the ad's end
        // posts anything.
        loadFullScreenAd(AdConfig.getVideoCodeId(), postClose ? new ADCloseEvent() : null);
    }

    public void showVideoAd() {
        // With rewardAmount 8, the first 8 calls load an ad and the ninth only posts ADCloseEvent.
        // The counter rises before loading, so a load that fails still counts.
        if (AdConfig.showVideoCount >= AdConfig.rewardAmount) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        AdConfig.showVideoCount++;
        loadFullVideoAd(true);
    }

    public void showVideoAd1() {
        showVideoAd();
    }

    public void loadDialogAdNew() {
        if (AdConfig.showDialogAdCount >= AdConfig.dialogAdAmount) {
            EventBus.getDefault().post(new ADDialogCloseEvent());
            return;
        }
        AdConfig.showDialogAdCount++;
        loadFullScreenAd(AdConfig.getDialogCodeId(), new ADDialogCloseEvent());
    }

    public void showBannerBottom(ViewGroup container) {
        loadBanner(AdConfig.getBannerCodeId(), container);
    }

    public void showBannerMiddle(ViewGroup container) {
        loadBanner(AdConfig.getBannerCodeId_600x150(), container);
    }

    /**
     * The activity is copied at call time, so a later setActivity does not change where an ad that
     * is already loading is shown.
     */
    private void loadFullScreenAd(String codeId, Object closeEvent) {
        Activity activity = mActivity;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error still posts the close event, so a page waiting for it can go on.
                post(closeEvent);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(() -> post(closeEvent));
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    private void loadBanner(String codeId, ViewGroup container) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        // A load error is ignored and the container keeps whatever it held.
        TTAdManagerHolder.get().createAdNative(mActivity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used, and it replaces the container's old content.
                if (ads != null && !ads.isEmpty()) {
                    container.removeAllViews();
                    container.addView(ads.get(0).getExpressAdView());
                }
            }
        });
    }

    /**
     * Skips null, which is the no-event case of loadFullVideoAd(false).
     */
    private static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
