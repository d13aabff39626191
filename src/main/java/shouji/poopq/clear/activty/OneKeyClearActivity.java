/*
 * Collects every file under the app's internal and external cache directories, shows their total
 * size and count, and deletes them when the clear button is tapped. init fills cacheFiles through
 * the recursive readFolder. onViewClick consumes that list and empties it, reports the bytes
 * actually freed, and posts ClearEvent(1) on the default EventBus. The banner ad is shown through
 * the AdActivity base class.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.entity.ClearEvent;
import shouji.poopq.clear.util.FileUtils;

/**
 * 一键清理: finds the app's cache files, deletes them on tap and posts ClearEvent, which turns the
 * home clean button into deep clean.
 */
public class OneKeyClearActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Filled by init and emptied by onViewClick; it holds only plain files, never directories.
     */
    private final List<File> cacheFiles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_one_key_clear;
    }

    @Override
    protected void init() {
        topBar.setTitle("一键清理");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        showSecondPage_SmallBanner(bannerView);

        readFolder(getCacheDir());
        readFolder(getExternalCacheDir());
        // Sums the file lengths: for example 1000 + 2048 bytes gives 3048, shown as 3.0 KB.
        long size = 0;
        for (File file : cacheFiles) {
            size += file.length();
        }
        tvSize.setText(FileUtils.convertFileSize(size));
        tvTip.setText(cacheFiles.isEmpty() ? "暂无可清理的缓存" : "发现" + cacheFiles.size() + "个缓存文件");
        // The button stays disabled when nothing was found, so an empty clear never runs.
        btnClear.setEnabled(!cacheFiles.isEmpty());
    }

    private void readFolder(File root) {
        // getExternalCacheDir can return null, and listFiles returns null for a non-directory or
        // on an I/O error; both cases are skipped.
        File[] files = root == null ? null : root.listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are walked but not added, so only their files are deleted and the
                // folders remain.
                if (file.isDirectory()) {
                    readFolder(file);
                } else {
                    cacheFiles.add(file);
                }
            }
        }
    }

    @OnClick(R.id.btn_clear)
    public void onViewClick(View view) {
        long freed = 0;
        for (File file : cacheFiles) {
            // The length is read before deleting, since a deleted file reports 0; only files whose
            // delete succeeds add to freed.
            long length = file.length();
            if (file.delete()) {
                freed += length;
            }
        }
        // The list is emptied so that the files cannot be counted again.
        cacheFiles.clear();
        tvSize.setText(FileUtils.convertFileSize(freed));
        tvTip.setText("清理完成，已释放" + FileUtils.convertFileSize(freed));
        btnClear.setEnabled(false);
        EventBus.getDefault().post(new ClearEvent(1));
    }
}
