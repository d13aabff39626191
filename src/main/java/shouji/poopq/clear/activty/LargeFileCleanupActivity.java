/*
 * Scans external storage on a background thread for non-hidden files of at least 20 MB, lists them
 * in a RecyclerView, and deletes the ones the user checks. init sets up the top bar, banner and
 * adapter, keeps the select-all and clear buttons disabled, then requests MANAGE_EXTERNAL_STORAGE.
 * A full grant starts loadFile; otherwise the empty view offers the settings page, and
 * turnSystemPermissionBack reloads once the grant is there. The scan fills largeFiles off the UI
 * thread and hands a copy to the adapter on the UI thread, after which isEmpty enables the buttons
 * from the adapter's item count.
 */
package shouji.poopq.clear.activty;

import android.graphics.Color;
import android.os.Environment;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.adapter.LargeFileAdapter;
import shouji.poopq.clear.entity.LargeFileModel;
import shouji.poopq.clear.util.FileUtils;

/**
 * Implements LargeFileAdapter.Listener so the adapter can report selection changes through
 * onCheckChange, keeping the select-all button in step with the rows.
 */
public class LargeFileCleanupActivity extends AdActivity implements LargeFileAdapter.Listener {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.recycler_large_file)
    RecyclerView recyclerLargeFile;
    @BindView(R.id.empty_large_file)
    QMUIEmptyView emptyView;
    @BindView(R.id.qib_all_check)
    QMUIAlphaImageButton allCheck;
    @BindView(R.id.btn_clear)
    Button clearBtn;
    /**
     * Written only by readFolder on the scan thread, and emptied at the start of each loadFile.
     */
    private final ArrayList<LargeFileModel> largeFiles = new ArrayList<>();
    private LargeFileAdapter mAdapter;

    @Override
    protected void init() {
        topBar.setTitle("大文件清理");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        showSecondPage_SmallBanner(bannerView);

        // Registering this activity as the listener routes row check changes back to
        // onCheckChange.
        mAdapter = new LargeFileAdapter().setListener(this);
        recyclerLargeFile.setLayoutManager(new LinearLayoutManager(this));
        recyclerLargeFile.setAdapter(mAdapter);

        ((SimpleItemAnimator) recyclerLargeFile.getItemAnimator()).setSupportsChangeAnimations(false);

        // Both buttons stay disabled until isEmpty finds rows, so nothing can be selected or
        // cleared before a scan has finished.
        allCheck.setEnabled(false);
        clearBtn.setEnabled(false);

        // Only a full grant ("all" true) starts the scan; a partial grant or a denial shows the
        // settings prompt instead.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            loadFile();
                        } else {
                            noPermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        noPermission();
                    }
                });

        //全选按钮
        allCheck.setOnClickListener(view -> {
            // The new state is stored on the button first and then pushed to every row through the
            // adapter; the tint is the primary color when selected and grey otherwise.
            allCheck.setSelected(!allCheck.isSelected());
            mAdapter.allCheck(allCheck.isSelected());
            if (allCheck.isSelected()) {
                allCheck.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
            }
        });

        //清理按钮
        clearBtn.setOnClickListener(view -> {
            // Clearing goes ahead only when at least one row is checked; otherwise a tip is shown
            // and nothing is deleted.
            if (mAdapter.getCheckModels().size() > 0) {
                clearAll();
            } else {
                showNormalTip(topBar, "未选择文件！");
            }
        });
    }

    /**
     * Deletion runs on a new thread, and each row removal is posted to the UI thread, where
     * adapter changes must happen. After the loop, select-all is reset to grey and isEmpty
     * disables the buttons if no rows remain.
     */
    private void clearAll() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定清理选中文件吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showLoading("正在清理...");
                    new Thread(() -> {
                        // Each loop iteration captures its own model, so every posted removal
                        // targets the entry whose file was just deleted.
                        final List<LargeFileModel> checkModels = mAdapter.getCheckModels();
                        for (LargeFileModel checkModel : checkModels) {
                            FileUtils.delFile(checkModel.getPath());
                            runOnUiThread(() -> mAdapter.remove(checkModel));
                        }
                        // The selection is emptied after the loop, so a later clear does not start
                        // with stale entries.
                        mAdapter.getCheckModels().clear();
                        runOnUiThread(() -> {
                            hideLoading();
                            showSuccessTip(topBar, "清理完成");
                            allCheck.setSelected(false);
                            allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
                            isEmpty();
                        });
                    }).start();
                }).show();
    }

    private void loadFile() {
        // Clearing before the thread starts keeps a rescan, such as one after returning from
        // settings, from duplicating entries.
        largeFiles.clear();
        new Thread(() -> {
            // The scan starts at the root of primary external storage.
            File dir = Environment.getExternalStorageDirectory();
            readFolder(dir);
            runOnUiThread(() -> {
                // Runs only after the whole tree is scanned, so the list appears in one step
                // rather than growing; the adapter gets a copy, so a later scan leaves the shown
                // list alone.
                mAdapter.setNewInstance(new ArrayList<>(largeFiles));
                isEmpty();
            });
        }).start();
    }

    // Recursively collects non-hidden files of at least 20 MB
    private void readFolder(File root) {
        // list() can return null, for example when the path is not a readable directory, so the
        // check skips such folders as well as empty ones.
        String[] fileNames = root.list();
        if (null != fileNames && fileNames.length > 0) {
            for (String fileName : fileNames) {
                File file = new File(root.getAbsoluteFile(), fileName);
                // Both the hidden flag and a leading dot exclude an entry, and a hidden directory
                // is not descended into.
                if (!file.isHidden() && !fileName.startsWith(".")) {
                    if (file.isDirectory()) {
                        readFolder(file);
                    } else {
                        long length = file.length();
                        // 20971520 is 20 × 1024 × 1024, so a file of exactly 20 MiB qualifies and
                        // one of 20971519 bytes does not.
                        if (length >= 20971520L) {
                            LargeFileModel m = new LargeFileModel();
                            m.setName(fileName);
                            m.setPath(file.getAbsolutePath());
                            // Only the formatted size text is stored; the raw byte length is not
                            // kept on the model.
                            m.setSize(FileUtils.convertFileSize(length));
                            largeFiles.add(m);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns nothing; it sets the empty view and both buttons from the adapter's item count, and
     * runs after each load and each clear.
     */
    private void isEmpty() {
        if (mAdapter.getItemCount() > 0) {
            emptyView.hide();
            allCheck.setEnabled(true);
            clearBtn.setEnabled(true);
        } else {
            emptyView.show(false, "暂无可清理的大文件", null, null, null);
            allCheck.setEnabled(false);
            clearBtn.setEnabled(false);
        }
    }

    private void noPermission() {
        // The action button opens the app's permission settings page; when the user comes back,
        // turnSystemPermissionBack checks the grant again.
        emptyView.show(false, "未授予访问存储权限，无法访问手机文件！", "", "去授权", v -> XXPermissions.startPermissionActivity(this));
    }

    @Override
    protected void turnSystemPermissionBack() {
        super.turnSystemPermissionBack();
        // Reloads only if the grant now exists; the loading state shown first is later hidden or
        // replaced by isEmpty.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            emptyView.show(true, "正在加载", null, null, null);
            loadFile();
        }
    }

    @Override
    public void onCheckChange(boolean isCheck) {
        // The adapter passes the state select-all should take, and the tint follows the same two
        // colors as the click handler.
        allCheck.setSelected(isCheck);
        if (allCheck.isSelected()) {
            allCheck.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
        }
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain every view ID that the binding class looks up.
        return R.layout.activity_large_file_cleanup;
    }
}
