/*
 * Lists either the device's pictures or its videos, picked by an int "type" extra (1 or 2), so the
 * user can check items and delete the checked files. init reads the extra and initView builds the
 * adapter, starts the matching MediaUtils loader and wires the per-row preview or playback. The
 * loader's callback fills the adapter and calls isEmpty, which decides whether the empty view
 * shows and whether the select-all and clear buttons are enabled. The select-all button and the
 * adapter's Listener keep the checked state in step in both directions. clearAll asks for
 * confirmation, deletes files on a worker thread and updates the list on the UI thread.
 */
package shouji.poopq.clear.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;

import java.util.ArrayList;

import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.adapter.ClearAdapter;
import shouji.poopq.clear.util.FileUtils;

public class PhotoOrVedioClearActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.qib_all_check)
    QMUIAlphaImageButton allCheck;
    @BindView(R.id.btn_clear)
    Button clearBtn;
    @BindView(R.id.empty_large_file)
    QMUIEmptyView emptyView;
    private ClearAdapter mAdapter;
    private ArrayList<MediaModel> mModels;

    /**
     * Opens the screen with the given type: 1 loads pictures and 2 loads videos. Any other value
     * matches no case in initView, so no title is set, nothing is loaded and both buttons stay
     * disabled.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PhotoOrVedioClearActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clear;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // A missing extra gives -1, which initView treats like any other unknown type.
        initView(getIntent().getIntExtra("type", -1));
        // Both buttons start disabled; isEmpty is what enables them once the adapter holds items.
        allCheck.setEnabled(false);
        clearBtn.setEnabled(false);
        allCheck.setOnClickListener(v -> {
            // Flips the selected state, pushes it to the adapter, then tints the icon primary when
            // selected and grey when not.
            allCheck.setSelected(!allCheck.isSelected());
            mAdapter.allCheck(allCheck.isSelected());
            if (allCheck.isSelected()) {
                allCheck.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
            }
        });
        clearBtn.setOnClickListener(v -> {
            // With nothing checked, only a tip is shown and the confirmation dialog is never
            // opened.
            if (mAdapter.getCheckModels().size() > 0) {
                clearAll();
            } else {
                showNormalTip(topbar, "未选择文件！");
            }
        });
        showSecondPage_SmallBanner(bannerView);
    }

    private void initView(int type) {
        mAdapter = new ClearAdapter();
        // Only taps on the row's image view reach the item-child listeners set below.
        mAdapter.addChildClickViewIds(R.id.img);
        switch (type) {
            case 1:
                topbar.setTitle("照片清理");
                MediaUtils.loadPictures(activity, new MediaUtils.LoadMediaCallback() {
                    @Override
                    public void callback(ArrayList<MediaModel> list) {
                        // setNewInstance replaces the adapter's data with the loaded list, and
                        // isEmpty then updates the empty view and buttons.
                        mAdapter.setNewInstance(list);
                        isEmpty();
                    }
                });
                mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Previews the tapped picture by path, with a close button and without a
                        // download button.
                        ImagePreview.getInstance()
                                .setContext(activity)
                                .setImage(mAdapter.getItem(position).getPath())
                                .setShowCloseButton(true)
                                .setShowDownButton(false)
                                .start();
                    }
                });
                break;
            case 2:
                topbar.setTitle("视频清理");
                MediaUtils.loadVideos(activity, new MediaUtils.LoadMediaCallback() {
                    @Override
                    public void callback(ArrayList<MediaModel> list) {
                        mAdapter.setNewInstance(list);
                        isEmpty();
                    }
                });
                mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Hands the tapped video's name and path to SimplePlayer.playVideo.
                        SimplePlayer.playVideo(activity, mAdapter.getItem(position).getName(), mAdapter.getItem(position).getPath());
                    }
                });
                break;
        }
        // The adapter reports after a check change whether every item is now checked, and the
        // select-all button mirrors that with the same two tints its own click handler uses.
        mAdapter.setListener(new ClearAdapter.Listener() {
            @Override
            public void onCheckChange(boolean isAllCheck) {
                allCheck.setSelected(isAllCheck);
                if (allCheck.isSelected()) {
                    allCheck.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
                } else {
                    allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
                }
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(mAdapter);
    }

    private void clearAll() {
        // 普通对话框
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定清理选中文件吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showLoading("正在清理...");
                    // File deletion runs off the main thread. Each checked file is deleted and its
                    // path refreshed in the media store, and its row removal is posted to the UI
                    // thread because adapter changes must happen there.
                    new Thread(() -> {
                        for (MediaModel model : mAdapter.getCheckModels()) {
                            FileUtils.delFile(model.getPath());
                            MediaUtils.refreshSystemMedia(activity, model.getPath());
                            runOnUiThread(() -> mAdapter.remove(model));
                        }
                        // Empties the checked list once all files are handled, so the next clear
                        // starts with nothing selected.
                        mAdapter.getCheckModels().clear();
                        // Posted after every per-item removal, so it runs once those removals have
                        // run and isEmpty sees the final count.
                        runOnUiThread(() -> {
                            hideLoading();
                            showSuccessTip(topbar, "清理完成");
                            allCheck.setSelected(false);
                            allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
                            isEmpty();
                        });
                    }).start();
                })
                .show();

    }

    /**
     * Returns nothing. It shows the empty view and disables both buttons when the adapter has no
     * items, and otherwise hides the view and enables them.
     */
    private void isEmpty() {
        if (mAdapter.getItemCount() > 0) {
            emptyView.hide();
            allCheck.setEnabled(true);
            clearBtn.setEnabled(true);
        } else {
            emptyView.show(false, "暂无可清理的文件", null, null, null);
            allCheck.setEnabled(false);
            clearBtn.setEnabled(false);
        }
    }
}
