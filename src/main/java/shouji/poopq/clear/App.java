/*
 * Android Application subclass that sets up app-wide libraries once per process and hands out
 * storage paths. attachBaseContext installs MultiDex before onCreate runs. onCreate then stores
 * the instance in a static field, and it initialises permissions, the database, swipe-back, the
 * HTTP client and UMConfigure. getContext and getAlbumDir read that static field, so they need
 * onCreate to have run first. The path getters build folders under app-private storage or the
 * shared Pictures, Movies, Downloads and DCIM directories.
 */
package shouji.poopq.clear;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import shouji.poopq.clear.ad.AdConfig;
import shouji.poopq.clear.util.RxHttpManager;

public class App extends Application {
    private static App context;
    public final int pictrueType = 1;
    public final int vedioType = 2;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        //预初始化SDK
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can be loaded by the libraries initialised in onCreate.
        MultiDex.install(this);
    }

    public static String getAlbumDir() {
        // The result always ends in "/album/" under the app's private files dir, so callers can
        // append a file name directly.
        String dir = context.getFilesDir() + "/album/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 获取内存相册地址
     * @return
     */
    public String getImgPath() {
        // Unlike getAlbumDir, the returned path has no trailing slash; it is the shared Pictures
        // directory plus the app_name string.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }
    /**
     * 获取内存相册视频地址
     * @return
     */
    public String getVideoPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()+"/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }
    public String getSystemScreenshotPath(int type) {
        // type 1 picks DCIM/Screenshots and any other value picks Pictures/Screenshots; e.g. type
        // 2 gives ".../Pictures/Screenshots".
        String path = Environment.getExternalStoragePublicDirectory(type==1?Environment.DIRECTORY_DCIM:Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/Screenshots";
        System.out.println("getSystemScreenshotPath: "+path);
        FileUtils.createFolder(path);
        return path;
    }
    /**
     * 获取内存音频地址
     * @return
     */
    public String getAudioPath() {
        // Sits in the app-specific external "ringtones" dir and, unlike the public-dir getters,
        // ends with "/" and makes no FileUtils.createFolder call.
        String path = getExternalFilesDir("ringtones").getPath() + "/";
        return path;
    }
}
