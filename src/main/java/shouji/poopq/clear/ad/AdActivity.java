/*
 * Base activity for ad-bearing screens: it registers with EventBus for its lifetime and forwards
 * video, dialog and banner ad requests to AdManager, bound to this activity. Every request first
 * checks AdConfig.adDisable, and some choose the AdManager call by AdConfig.vacation. The static
 * curVideoClass records which class requested the video ad, so that when an ADCloseEvent arrives
 * only that class runs adCloseCallBack.
 */
package shouji.poopq.clear.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shouji.poopq.clear.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {

    private static boolean isFirstDialog = true;
    /**
     * Static and shared with AdFragment; holds the class name of whichever screen last requested a
     * video ad.
     */
    public static String curVideoClass;

    /**
     * Set when this screen requests a dialog ad, and cleared when an ADDialogCloseEvent arrives.
     */
    protected boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {

        showVideoAd1();

    }

    protected void showVideoAd1() {

        if (AdConfig.adDisable) {
            // With ads disabled, the close hook runs at once so the caller goes on as if the ad
            // had been closed.
            adCloseCallBack();
            return;
        }

        curVideoClass = this.getClass().getName();
        // Any vacation value other than VACATION_WORKING uses showVideoAd; working days use
        // showVideoAd1.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance()
                    .setActivity(this)
                    .showVideoAd();
        } else {
            AdManager.getInstance()
                    .setActivity(this)
                    .showVideoAd1();
        }

    }

    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance()
                .setActivity(this)
                .loadDialogAdNew();
    }

    protected void loadVacationDialog() {

        if (AdConfig.adDisable) {
            return;
        }
        // Shows the dialog ad only when vacation is not VACATION_WORKING.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            isShowDialog = true;
            AdManager.getInstance()
                    .setActivity(this)
                    .loadDialogAdNew();
        }

    }

    private void showBannerAd(ViewGroup bannerLayout) {
        if (AdConfig.adDisable) {
            return;
        }

        AdManager.getInstance()
                .setActivity(this)
                .showBannerBottom(bannerLayout);
    }

    private void showMidBannerAd(ViewGroup bannerLayout) {
        if (AdConfig.adDisable) {
            return;
        }

        AdManager.getInstance()
                .setActivity(this)
                .showBannerMiddle(bannerLayout);
    }

    private void showSecondPageAd_BigBanner(ViewGroup bannerLayout){

        loadVacationDialog();
        showMidBannerAd(bannerLayout);
    }

    /**
     * Requests a dialog ad and the bottom banner; used by VidCompressionActivity.init.
     */
    protected void showSecondPage_SmallBanner(ViewGroup bannerLayout){
        loadDialogAd();
        showBannerAd(bannerLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        // equals returns false when curVideoClass is null, so an event with no pending request is
        // ignored; the first matching handler clears it.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adCloseEvent) {
        if (!isShowDialog) {
            return;
        }

        isShowDialog = false;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void adCloseCallBack() {
    }
}
