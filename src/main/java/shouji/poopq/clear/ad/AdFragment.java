/*
 * Fragment version of AdActivity: it registers with EventBus for its lifetime and forwards ad
 * requests to AdManager, bound to the host activity from getActivity(). It writes and clears the
 * same static AdActivity.curVideoClass, so on an ADCloseEvent only the screen whose class name
 * matches, fragment or activity, runs its close hook, here fragmentAdClose.
 */
package shouji.poopq.clear.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shouji.poopq.clear.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {

    /**
     * Private here, unlike the protected flag in AdActivity; only the methods below set or clear
     * it.
     */
    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {

        showVideoAd1();

    }

    protected void showVideoAd1() {

        if (AdConfig.adDisable) {
            // With ads disabled, the hook runs at once, so callers go on as if the ad had been
            // closed.
            fragmentAdClose();
            return;
        }

        // Stores the fragment's own class name, so an activity's adClose handler will not match
        // this request.
        AdActivity.curVideoClass = this.getClass().getName();
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance()
                    .setActivity(getActivity())
                    .showVideoAd();
        } else {
            AdManager.getInstance()
                    .setActivity(getActivity())
                    .showVideoAd1();
        }

    }

    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance()
                .setActivity(getActivity())
                .loadDialogAdNew();
    }

    protected void loadVacationDialog() {

        if (AdConfig.adDisable) {
            return;
        }
        // Only non-working vacation values request the dialog ad.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            isShowDialog = true;
            AdManager.getInstance()
                    .setActivity(getActivity())
                    .loadDialogAdNew();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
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
     * Hook for subclasses, run when this fragment's video ad closes; does nothing by default.
     */
    protected void fragmentAdClose() {
    }
}
