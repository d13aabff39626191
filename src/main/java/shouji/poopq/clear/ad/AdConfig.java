/*
 * Process-wide mutable ad settings held in static fields: a global disable switch, the vacation
 * mode read by AdActivity and AdFragment, ad code ids behind getters and setters, and a few
 * counters and limits. Values set here are seen by every screen at once.
 */
package shouji.poopq.clear.ad;

public class AdConfig {

    public static final String AD_LOG_TAG = "广告TAG";

    /**
     * Allowed values of vacation, as its comment lists; AdActivity and AdFragment test only
     * against VACATION_WORKING.
     */
    public static final int VACATION_WORKING = 0;
    public static final int VACATION_OFF_WORK = 1;
    public static final int VACATION_HOLIDAY = 2;

    /**
     * Read before each request in AdActivity and AdFragment; when true, no AdManager call is made.
     */
    public static boolean adDisable; //是否禁用广告
    /**
     *
     * 放假配置
     * vacation ＝ 0 ，工作日
     * vacation ＝ 1 ，下班
     * vacation ＝ 2 ，放假
     */
    public static int vacation;

    /**
     * The ids are private, so all access goes through the getters and setters below, which replace
     * the value outright.
     */
    private static String AD_APP_ID = "1";

    private static String SplashCodeId = "";

    public static String UmengId = "YOUR_UMENG_APP_KEY";

    private static String VideoCodeId = "";
    private static String DialogCodeId = "";
    private static String BannerCodeId = "";
    private static String BannerCodeId_600x150 = "";

    public static int rewardAmount = 8;
    public static int dialogAdAmount = 6;
    public static boolean isShowAd = true;

    public static int showVideoCount;
    public static int showDialogAdCount;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }
}
