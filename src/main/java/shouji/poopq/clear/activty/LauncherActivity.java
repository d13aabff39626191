/*
 * Splash-screen activity that fetches remote ad configuration into the static AdConfig fields,
 * then either shows a full-screen splash ad or goes straight to MainActivity. init picks one of
 * two config requests, queryAdMethod or initAdConfig. Each one parses the response into AdConfig,
 * retries on network error, and finally calls showMain. showMain waits 500 ms, starts analytics
 * and the ad SDK when ads are enabled, and calls loadSplashAd, whose error, timeout, skip and
 * countdown callbacks end in goToMainActivity. loadCount is the shared retry counter, and
 * AdConfig.adDisable is the switch that later steps read.
 */
package shouji.poopq.clear.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdConfig;
import shouji.poopq.clear.ad.TTAdManagerHolder;
import shouji.poopq.clear.ad.UIUtils;
import shouji.poopq.clear.base.BaseActivity;
import shouji.poopq.clear.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {
    /**
     * Retry counter for the config request. Starting at 1, the onError handlers retry while it is
     * 1 or 2 and stop once it reaches 3, so at most three requests are sent before showMain runs
     * anyway.
     */
    private int loadCount = 1;
    /**
     * 开屏广告加载超时时间
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * When true, loadSplashAd asks for an ad four fifths of the screen height instead of full
     * height; it starts false.
     */
    private boolean mIsHalfSize = false;
    /**
     * Filled in by LauncherActivity_ViewBinding from R.id.splash_container and holds the splash ad
     * view; it is null after unbind, which loadSplashAd and onDestroy check for.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Replaced by a fresh loader on each loadSplashAd call.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    /**
     * requestWindowFeature must run before a content view is set, so the no-title and fullscreen
     * settings are applied before super.onCreate gets a chance to set one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // When the launch intent only brings an existing task to the front, this instance closes
        // itself, so the running screen resumes instead of the splash flow running again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Per-launch ad counters in AdConfig are reset, so counts from an earlier session in the
        // same process do not carry over.
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;

        // With app id "1" or no splash code id, config is fetched with the fixed package key and
        // also supplies the ad ids; otherwise the stored app id is the request key.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            initAdConfig();
        }
    }

    /**
     * Uses the channel string resource as the analytics channel and turns on automatic page
     * collection.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Passing 0 for both animations removes the transition, so leaving the splash screen has no
     * slide or fade.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    /**
     * Final step of both config paths, reached after a response or after the retries run out.
     */
    private void showMain(){
        // An empty splash code id forces ads off, so no splash request is ever built without an
        // id.
        if(TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            AdConfig.adDisable = true;
        }

        // adDisable is read inside the delayed callback, so a value set during the 500 ms wait is
        // the one used.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();//获取广告开关后再初始化友盟
                Log.i(AdConfig.AD_LOG_TAG,"开始初始化");
                //判断TTAdSdk是否初始化成功
                if (TTAdSdk.isInitSuccess()) {
                    Log.i(AdConfig.AD_LOG_TAG,"初始化成功1");
                    loadSplashAd();
                } else {
                    //初始化TT广告sdk
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i(AdConfig.AD_LOG_TAG,"初始化成功");
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int code, String message) {
                            // An SDK init failure turns ads off for the rest of the process and
                            // goes straight to the main screen.
                            Log.i(AdConfig.AD_LOG_TAG,"初始化失败");
                            AdConfig.adDisable=true;
                            goToMainActivity();
                        }
                    });
                }
            }else{
                goToMainActivity();
            }
        }, 500);
    }

    /**
     * Requests config with the fixed package key. Unlike initAdConfig, it copies the response's ad
     * ids into AdConfig before deciding the ad switch and the ad amounts.
     */
    private void queryAdMethod() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "shouji.poopq.clear")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        // Any code other than 200, or a missing obj map, leaves the ids untouched
                        // and takes the switch only from closeAd, where 1 means ads off.
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null){
                                // Each id comes from a fixed key of the obj map; a missing key
                                // passes null to the setter.
                                AdConfig.setAdAppId(obj.get("appName"));
                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setBannerCodeId_600x150(obj.get("three"));

                                String currentChannel = getString(R.string.channel);
                                // closeAd -1, and any channel other than the two named ones, read
                                // obj's entry for this build's channel, where "1.1" in any letter
                                // case turns ads off; the two named channels use closeAd == 1
                                // instead.
                                if (model.getCloseAd() == -1) {
                                    AdConfig.adDisable = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                } else if ("huawei".equals(currentChannel) || "vivo".equals(currentChannel)) {
                                    AdConfig.adDisable = model.getCloseAd() == 1;
                                } else {
                                    AdConfig.adDisable = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                }

                                // Amount tiers: status "0" forces the working tier with 10 and 8.
                                // Otherwise the server's vacation value picks 10/8, 4/3 or 1/1,
                                // and any other vacation value keeps the previous amounts.
                                AdConfig.vacation=model.getVacation();
                                if("0".equals(obj.get("status"))){
                                    AdConfig.vacation=AdConfig.VACATION_WORKING;
                                    AdConfig.rewardAmount=10;
                                    AdConfig.dialogAdAmount=8;
                                }else if(AdConfig.vacation==AdConfig.VACATION_WORKING){
                                    AdConfig.rewardAmount=10;
                                    AdConfig.dialogAdAmount=8;
                                }else if(AdConfig.vacation==AdConfig.VACATION_OFF_WORK){
                                    AdConfig.rewardAmount=4;
                                    AdConfig.dialogAdAmount=3;
                                }else if(AdConfig.vacation==AdConfig.VACATION_HOLIDAY){
                                    AdConfig.rewardAmount=1;
                                    AdConfig.dialogAdAmount=1;
                                }

                                // Non-empty meizu and baidu entries override the tier amounts. A
                                // non-numeric value only prints its stack trace and keeps the tier
                                // value, so "abc" after the working tier leaves rewardAmount at
                                // 10.
                                String rewardAmount = obj.get("meizu");
                                if(!TextUtils.isEmpty(rewardAmount)){
                                    try {
                                        AdConfig.rewardAmount=Integer.parseInt(rewardAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String dialogAdAmount = obj.get("baidu");
                                if(!TextUtils.isEmpty(dialogAdAmount)){
                                    try {
                                        AdConfig.dialogAdAmount=Integer.parseInt(dialogAdAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // This runs last, so wandoujia "1" or "2" overrides both the tier
                                // and the numeric overrides. "1" gives off-work with 3 and 3, and
                                // "2" gives holiday with 1 and 1.
                                String isFreeAd = obj.get("wandoujia");
                                if("1".equals(isFreeAd)){
                                    AdConfig.vacation=AdConfig.VACATION_OFF_WORK;
                                    AdConfig.rewardAmount=3;
                                    AdConfig.dialogAdAmount=3;
                                }else if("2".equals(isFreeAd)){
                                    AdConfig.vacation=AdConfig.VACATION_HOLIDAY;
                                    AdConfig.rewardAmount=1;
                                    AdConfig.dialogAdAmount=1;
                                }
                            } else {
                                AdConfig.adDisable = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = model.getCloseAd() == 1;
                        }
                        // Called after every response, whatever its code, so the splash flow
                        // continues even when the config is unusable.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retries the same request: loadCount goes from 1 to 2, then from 2 to 3,
                        // and at 3 showMain runs with whatever AdConfig already holds.
                        if(loadCount>2){
                            showMain();
                        }else{
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses the response the same way as queryAdMethod but uses the stored app id as the key and
     * copies no ad ids, so the ids already in AdConfig stay.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null){
                                String status = obj.get("status");
                                // Status "0" together with a "1.1" channel entry turns ads off
                                // outright; every other case uses the same closeAd and channel
                                // rule as queryAdMethod.
                                if("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                }else{
                                    String currentChannel = getString(R.string.channel);
                                    if (model.getCloseAd() == -1) {
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    } else if ("huawei".equals(currentChannel) || "vivo".equals(currentChannel)) {
                                        AdConfig.adDisable = model.getCloseAd() == 1;
                                    } else {
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    }
                                }

                                AdConfig.vacation=model.getVacation();
                                if("0".equals(status)){
                                    AdConfig.vacation=AdConfig.VACATION_WORKING;
                                    AdConfig.rewardAmount=10;
                                    AdConfig.dialogAdAmount=8;
                                }else if(AdConfig.vacation==AdConfig.VACATION_WORKING){
                                    AdConfig.rewardAmount=10;
                                    AdConfig.dialogAdAmount=8;
                                }else if(AdConfig.vacation==AdConfig.VACATION_OFF_WORK){
                                    AdConfig.rewardAmount=3;
                                    AdConfig.dialogAdAmount=3;
                                }else if(AdConfig.vacation==AdConfig.VACATION_HOLIDAY){
                                    AdConfig.rewardAmount=1;
                                    AdConfig.dialogAdAmount=1;
                                }

                                String rewardAmount = obj.get("meizu");
                                if(!TextUtils.isEmpty(rewardAmount)){
                                    try {
                                        AdConfig.rewardAmount=Integer.parseInt(rewardAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String dialogAdAmount = obj.get("baidu");
                                if(!TextUtils.isEmpty(dialogAdAmount)){
                                    try {
                                        AdConfig.dialogAdAmount=Integer.parseInt(dialogAdAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String isFreeAd = obj.get("wandoujia");
                                if("1".equals(isFreeAd)){
                                    AdConfig.vacation=AdConfig.VACATION_OFF_WORK;
                                    AdConfig.rewardAmount=3;
                                    AdConfig.dialogAdAmount=3;
                                }else if("2".equals(isFreeAd)){
                                    AdConfig.vacation=AdConfig.VACATION_HOLIDAY;
                                    AdConfig.rewardAmount=1;
                                    AdConfig.dialogAdAmount=1;
                                }
                            } else {
                                AdConfig.adDisable = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = model.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares loadCount with queryAdMethod, but init starts only one of the
                        // two, so the count covers this path alone.
                        if(loadCount>2){
                            showMain();
                        }else{
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Width and height are passed to the request twice: in dp for the express view size and in px
     * for the image size.
     */
    final void loadSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        //dp像素
        float width = UIUtils.getScreenWidthDp(this);
        //px像素
        int widthPx = UIUtils.getScreenWidthInPx(this);

        //px像素
        int heightPx = UIUtils.getScreenHeight(this);
        //dp像素
        float height = UIUtils.px2dip(this, heightPx);
        // With mIsHalfSize the requested height drops to four fifths, so 2340 px becomes 1872 px,
        // and the dp height shrinks by the same factor.
        if (mIsHalfSize) {
            height = height * 4 / 5f;
            heightPx = (int) (heightPx * 4 / 5f);
        }
        // The ad manager must already be initialised; showMain calls this only after TTAdSdk
        // reports init success.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize(widthPx,heightPx)
                .build();

        // AD_TIME_OUT (3000 ms) bounds the load; errors and timeouts both go straight to
        // MainActivity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(AdConfig.AD_LOG_TAG, "开屏广告请求成功");
                // A null ad returns here without attaching a view or listeners.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // With no ad view, no bound container, or an activity that is already finishing,
                // the ad is dropped and the main screen opens instead.
                if(view == null || mSplashContainer == null || isFinishing()){
                    goToMainActivity();
                } else {
                    // Earlier views are cleared first so that a repeated load does not stack ads
                    // in the container.
                    mSplashContainer.removeAllViews();
                    //添加到容器
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);

                    // When ads are switched off, the container and the ad view are made
                    // non-clickable and disabled, so the ad cannot be tapped.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks and shows are only logged; skip and countdown end both move on to
                    // MainActivity.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only for ads whose interaction type is an app
                // download, and it only records the first active download in hasShow.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Every exit from the splash screen goes through here; finish is the override above, so no
     * transition animation plays.
     */
    final void goToMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a container that was never bound or has already been unbound.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
