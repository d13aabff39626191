/*
 * Home screen fragment that shows the share of free external storage and sends five tappable areas
 * through a permission request and a video ad. A tap asks for MANAGE_EXTERNAL_STORAGE, stores the
 * tapped view in mView and shows the ad. When the ad closes, fragmentAdClose acts on that view's
 * id and then clears mView. The clean button advances through clearType, and a ClearEvent from
 * EventBus sets it to 1.
 */
package shouji.poopq.clear.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shouji.poopq.clear.R;
import shouji.poopq.clear.activty.LargeFileCleanupActivity;
import shouji.poopq.clear.activty.OneKeyClearActivity;
import shouji.poopq.clear.activty.PhotoOrVedioClearActivity;
import shouji.poopq.clear.ad.AdFragment;
import shouji.poopq.clear.entity.ClearEvent;
import shouji.poopq.clear.util.MyPermissionsUtils;

public class HomeFrament extends AdFragment {
    private static final String TAG = "TAG";

    @BindView(R.id.tv_percent)
    TextView tvPercent;

    /**
     * The view whose tap led to the pending ad. It is null whenever no tap is waiting, so an ad
     * that closes without one does nothing.
     */
    private View mView;
    /**
     * showClear sets this to 1 and a confirmed deeper clean sets it to 2. upDateType sets 1 from
     * any state, and nothing in this class resets it to 0.
     */
    private int clearType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        // Fills tvPercent once at initialisation; nothing in this class refreshes the label later.
        getSDCardAvailSize();
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to tvPercent's queue runs the dispatch on the UI thread after the ad-close
        // callback has returned.
        tvPercent.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    switch (mView.getId()) {
                        case R.id.qib_clear:
                            // For example, the first tap sees 0 and runs showClear, which sets 1,
                            // so the next tap runs showSecondClear.
                            switch (clearType) {
                                case 0:
                                    showClear();
                                    break;
                                case 1:
                                    showSecondClear();
                                    break;
                                case 2:
                                    showSecondClearDialog();
                                    break;
                            }
                            break;
                        case R.id.ll1:
                            startActivity(new Intent(getContext(), OneKeyClearActivity.class));
                            break;
                        case R.id.ll2:
                            PhotoOrVedioClearActivity.start(getContext(), 1);
                            break;
                        case R.id.ll3:
                            PhotoOrVedioClearActivity.start(getContext(), 2);
                            break;
                        case R.id.ll4:
                            startActivity(new Intent(getContext(), LargeFileCleanupActivity.class));
                            break;
                    }
                }

                // Cleared even when no case matched, so a later ad close cannot replay this tap.
                mView = null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateType(ClearEvent event) {
        // Any non-null event sets 1; the event's own type value is not read.
        if (event != null) {
            clearType = 1;
        }
    }

    /**
     * Shows loading for 5000 ms and then the final dialog. clearType is left unchanged, so
     * repeated taps repeat this path.
     */
    private void showSecondClear() {
        showLoading("正在深度清理...");
        tvPercent.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showSecondClearDialog();
            }
        }, 5000);
    }

    private void showSecondClearDialog() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示：")
                .setMessage("您的手机很健康，无需继续清理")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * clearType becomes 1 before the dialog appears, so even cancelling the dialog moves the next
     * tap to showSecondClear.
     */
    private void showClear() {
        showLoading("正在清理...");
        tvPercent.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                clearType = 1;
                showFirstClearDialog();
            }
        }, 5000);
    }

    /**
     * Cancel only dismisses and leaves clearType at 1. Confirm shows loading and, after 3000 ms,
     * sets 2 and shows the final dialog.
     */
    private void showFirstClearDialog() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示：")
                .setMessage("清理完成，是否继续深度清理")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        showLoading("深度清理中...");
                        dialog.dismiss();
                        tvPercent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                clearType = 2;
                                showSecondClearDialog();
                            }
                        }, 3000);
                    }
                })
                .show();
    }

    @OnClick({R.id.qib_clear, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4})
    public void onClick(View view) {
        // mView is set and the ad requested only inside havePermission, so a tap reaches
        // fragmentAdClose only after the permission is granted.
        MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
            @Override
            public void havePermission() {
                mView = view;
                showVideoAd();
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

    }

    /**
     * 获取sd卡可用空间
     */
    private long getSDCardAvailSize() {
        // Reads block statistics of the primary external storage through StatFs. When storage is
        // not mounted, the label is untouched and 0 is returned.
        String state = Environment.getExternalStorageState();
        long blockSize = 0;     //格式化后的每个块大小
        long blockCountLong = 0;    //格式化后块的数量
        long totalSeize = 0;    //磁盘的总空间
        long availableBlocks = 0;   //可用的块数目
        long freeSeize = 0;     //可用空间大小

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(sdcardDir.getPath());
            blockSize = statfs.getBlockSize();
            blockCountLong = statfs.getBlockCount();
            availableBlocks = statfs.getAvailableBlocks();


            // blockSize is a long, so these products are computed in long and do not overflow on
            // volumes above 2 GiB.
            totalSeize = blockCountLong * blockSize;
            Log.d(TAG, "totalSeize: " + totalSeize);
            freeSeize = availableBlocks * blockSize;
            Log.d(TAG, "aaa: " + freeSeize);


            // The label shows free space, not used space. For example, 4096-byte blocks with
            // 1,000,000 in total and 250,000 available give 1,024,000,000 of 4,096,000,000 bytes,
            // so the label reads 25.0%.
            float percent = (float) (freeSeize * 1.0 / totalSeize) * 100.0F;
            String percentText = String.format("%.1f", percent);
            tvPercent.setText(percentText + "%");

            Log.d(TAG, "i: " + percent);


            Log.d(TAG, "block大小:" + blockSize + ",block数目:" + blockCountLong + ",总大小:" + totalSeize / 1024 + "KB");
            Log.d(TAG, "可用的block数目：:" + availableBlocks + ",剩余空间:" + freeSeize / 1024 + "KB");

        }
        return freeSeize;
    }
}
