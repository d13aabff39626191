/*
 * Lets the user pick up to 20 videos, lists them horizontally with a per-item remove control, and
 * compresses them one after another with FFmpeg, scaling both dimensions by a percentage set on a
 * seek bar. compression() starts the job for the item at compressIndex. Its subscriber then calls
 * onSuccess or onFail, which count the result and either start the next item or, once successSize
 * plus failSize equals the item count, call compressOver to show a summary dialog. Each successful
 * output is added to the system media library and saved as a ProductModel record.
 */
package shouji.poopq.clear.activty;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import shouji.poopq.clear.App;
import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.adapter.PicCompressionAdapter;
import shouji.poopq.clear.entity.ProductModel;
import shouji.poopq.clear.entity.RxFFmpegMediaInfo;
import shouji.poopq.clear.util.MyPermissionsUtils;

public class VidCompressionActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.sb_proportion)
    SeekBar sbProportion;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.tv_picker_size)
    TextView tvPickerSize;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Registered in initPickerVideo from init; onViewClick launches it, so init must run before
     * any click on ll_picker.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerVideo;
    /**
     * Subscriber for the FFmpeg job now running; each compression() call replaces it, so onDestroy
     * disposes only the latest job.
     */
    private RxFFmpegSubscriber mRxFFmpegSubscriber;

    private PicCompressionAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vid_compression;
    }

    @Override
    protected void init() {
        topBar.setTitle("视频压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        showSecondPage_SmallBanner(bannerView);

        initPickerVideo();
        initCompressionTye();
    }

    private void initPickerVideo() {
        mAdapter = new PicCompressionAdapter();
        mAdapter.addChildClickViewIds(R.id.iv_item2);
        // Removes the item whose iv_item2 child was tapped and updates the count label, which is
        // set to an empty string when no videos remain.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mAdapter.removeAt(position);
            int size = mAdapter.getItemCount();
            tvPickerSize.setText(size > 0 ? "已选择" + size + "个视频" : "");
        });
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerVideo.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerVideo.getItemAnimator()).setSupportsChangeAnimations(false);

        pickerVideo = registerForActivityResult(new PickerMediaContract(), result -> {
            // A cancelled picker leaves the list unchanged; a completed pick replaces the whole
            // list with the returned selection.
            if (result.isPicker()) {
                mAdapter.setNewInstance(result.getResultData());
                int size = mAdapter.getItemCount();
                tvPickerSize.setText(size > 0 ? "已选择" + size + "个视频" : "");
            }
        });
    }

    private void initCompressionTye() {

        sbProportion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is the progress plus 10, so progress 0 shows 10% and progress 40 shows
                // 50%; compression() applies the same offset.
                tvProportion.setText((progress + 10) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.ll_picker, R.id.tv_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_picker:
                // The current list is handed to the picker, and at most 20 videos can be chosen.
                pickerVideo.launch(new PickerMediaParameter().video().max(20).pickerData(mAdapter.getData()
                ));
                break;
            case R.id.tv_save:
                if (mAdapter.getItemCount() > 0) {
                    MyPermissionsUtils.requestPermissionsTurn(this, () -> {
                        showLoading("正在压缩...");
                        // Restarts the chain at the first item before compression() reads
                        // compressIndex.
                        compressIndex = 0;
                        compression();
                    }, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE});
                } else {
                    showNormalTip(topBar, "请选择视频");
                }
                break;
        }
    }

    /**
     * Shared between compression(), onSuccess and onFail; their sum, compared with the adapter's
     * item count, decides when the batch is over.
     */
    private int compressIndex = 0;
    private int successSize = 0;
    private int failSize = 0;

    private void compression() {
        // Same offset as the label: progress 40 gives (40 + 10) / 100 = 0.5.
        float scale = (sbProportion.getProgress() + 10) / 100f;
        String input = mAdapter.getItem(compressIndex).getPath();
        // Only prints the input's media info; the command below does not use it.
        new RxFFmpegMediaInfo(input).print();
        // Each output gets a random file name in the app's video folder, so inputs never overwrite
        // each other.
        String output = App.getContext().getVideoPath() + "/" + FileUtils.getRandomFileName() + ".mp4";
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(input);
        cmdlist.append("-vf");
        // Scale both dimensions, rounded down to even values
        cmdlist.append("scale=trunc(iw*" + scale + "/2)*2:trunc(ih*" + scale + "/2)*2");
        cmdlist.append(output);
        try {
            // onFinish leads to onSuccess and onError to onFail; onCancel advances neither, so
            // after a cancel the next item is not started.
            mRxFFmpegSubscriber = new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    System.out.println("onFinish");
                    onSuccess(output);
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    System.out.println("onProgress: " + progress + "," + progressTime);
                }

                @Override
                public void onCancel() {
                    System.out.println("onCancel");
                }

                @Override
                public void onError(String message) {
                    System.out.println("onError: " + message);
                    onFail(output);
                }
            };
            // Runs asynchronously; the catch only covers exceptions thrown while the job is being
            // built or subscribed.
            RxFFmpegInvoke.getInstance().runCommandRxJava(cmdlist.build()).safeSubscribe(mRxFFmpegSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            onFail(output);
        }
    }

    private void onSuccess(String output) {
        MediaUtils.refreshSystemMedia(mContext, output);
        // successSize is counted before the check, so with 3 items the third completion gives 3 ==
        // 3 and ends the batch; otherwise the index moves on and the next item starts.
        if (++successSize + failSize == mAdapter.getItemCount()) {
            compressOver();
        } else {
            if (++compressIndex < mAdapter.getItemCount()) {
                compression();
            }
        }

        // The record is saved after the next job has been started; its title is the text after the
        // last slash of the output path, and its type is set to 2.
        ProductModel model = new ProductModel();
        if (output.contains("/")) {
            model.setTitle(output.substring(output.lastIndexOf("/") + 1, output.length()));
        }
        model.setPath(output);
        model.setTpye(2);
        model.save();
    }

    private void onFail(String output) {
        // Deletes whatever output file the failed run may have left before counting the failure.
        MediaUtils.deleteVideo(this, output);
        failSize++;
        if (successSize + failSize == mAdapter.getItemCount()) {
            compressOver();
        } else {
            if (++compressIndex < mAdapter.getItemCount()) {
                compression();
            }
        }
    }

    /**
     * Hides the loading view and shows a dialog that cannot be dismissed by a tap outside it; its
     * only action closes the dialog and finishes the activity.
     */
    private void compressOver() {
        hideLoading();
        new QMUIDialog.MessageDialogBuilder(VidCompressionActivity.this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage("压缩结束，" + successSize + "个压缩成功，" + failSize + "个压缩失败!")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if compression was never started.
        if (mRxFFmpegSubscriber != null) {
            mRxFFmpegSubscriber.dispose();
        }
    }

}
