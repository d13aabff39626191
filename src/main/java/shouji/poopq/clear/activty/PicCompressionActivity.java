/*
 * Lets the user pick up to 100 pictures and writes a compressed copy of each into the app's image
 * directory. A radio group chooses the mode: rb_type1 keeps full size and uses a quality from
 * sbQuality, rb_type2 uses a typed width and height, and any other choice scales by sbProportion
 * with quality 90. The output format comes from a popup list: "webp" maps to WEBP, and "jpg" or
 * "jpeg" map to JPEG, while the chosen label also becomes the file extension. Each output is
 * registered with the media store and recorded as a ProductModel of type 1, after which the
 * activity finishes.
 */
package shouji.poopq.clear.activty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.util.Arrays;

import shouji.poopq.clear.App;
import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.adapter.PicCompressionAdapter;
import shouji.poopq.clear.adapter.PicCompressionFormatAdapter;
import shouji.poopq.clear.entity.ProductModel;
import shouji.poopq.clear.util.ImageUtils;
import shouji.poopq.clear.util.MyPermissionsUtils;

/**
 * 图片压缩
 */
public class PicCompressionActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_type1)
    RadioButton rbType1;
    @BindView(R.id.rb_type2)
    RadioButton rbType2;
    @BindView(R.id.cl_type1)
    ConstraintLayout clType1;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.cl_type2)
    ConstraintLayout clType2;
    @BindView(R.id.sb_quality)
    SeekBar sbQuality;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.sb_proportion)
    SeekBar sbProportion;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.cl_type3)
    ConstraintLayout clType3;
    /**
     * Its text is both the displayed format and the extension of every output file.
     */
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.tv_picker_size)
    TextView tvPickerSize;
    @BindView(R.id.recycler_picture)
    RecyclerView recyclerPicture;

    /**
     * Holds the picked pictures. Its data is the input to compression and is also passed back to
     * the picker as the current selection.
     */
    private PicCompressionAdapter mAdapter;

    /**
     * Registered during init, and used by the picker row's click to launch the picker.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerPicture;

    /**
     * Built on the first tap of the format row and reused after that.
     */
    private QMUIPopup popup = null;
    /**
     * Stays JPEG until a popup item is chosen.
     */
    private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pic_compression;
    }

    @Override
    protected void init() {
        topBar.setTitle("图片压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        showSecondPage_SmallBanner(bannerView);
        initPickerPicture();
        initCompressionTye();
    }

    /* 选择图片 */
    private void initPickerPicture() {
        mAdapter = new PicCompressionAdapter();
        mAdapter.addChildClickViewIds(R.id.iv_item2);
        // Tapping an item's iv_item2 view removes that picture. The count label is then refreshed
        // and cleared entirely when no pictures remain.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mAdapter.removeAt(position);
            int count = mAdapter.getItemCount();
            tvPickerSize.setText(count > 0 ? "已选择" + count + "张图片" : "");
        });
        recyclerPicture.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerPicture.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerPicture.getItemAnimator()).setSupportsChangeAnimations(false);

        // A result whose isPicker is false leaves the current selection untouched; otherwise the
        // whole list is replaced by the returned data.
        pickerPicture = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                mAdapter.setNewInstance(result.getResultData());
                int count = mAdapter.getItemCount();
                tvPickerSize.setText(count > 0 ? "已选择" + count + "张图片" : "");
            }
        });
    }

    private void initCompressionTye() {
        // Shows only the settings panel that matches the checked radio button and hides the other
        // two.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type1:
                    clType1.setVisibility(View.VISIBLE);
                    clType2.setVisibility(View.GONE);
                    clType3.setVisibility(View.GONE);
                    break;
                case R.id.rb_type2:
                    clType1.setVisibility(View.GONE);
                    clType2.setVisibility(View.VISIBLE);
                    clType3.setVisibility(View.GONE);
                    break;
                case R.id.rb_type3:
                    clType1.setVisibility(View.GONE);
                    clType2.setVisibility(View.GONE);
                    clType3.setVisibility(View.VISIBLE);
                    break;
            }
        });

        sbQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is progress plus 10, the same value compression uses as quality:
                // progress 70 shows and uses 80.
                tvQuality.setText((progress + 10) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbProportion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 40 shows "50%", which compression turns into a scale of 0.5.
                tvProportion.setText((progress + 10 + "%"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initSaveFormat() {
        // Position 2 ("webp") selects WEBP, and positions 0 and 1 both select JPEG.
        PicCompressionFormatAdapter adapter = new PicCompressionFormatAdapter(this, Arrays.asList("jpg", "jpeg", "webp"));
        AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
            tvFormat.setText(adapter.getItem(position));
            mFormat = position == 2 ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
            if (popup != null) popup.dismiss();
        };
        // A list popup 97 dp wide and 100 dp high on white, with 8 dp corners, an arrow and a 15
        // dp vertical offset above or below the anchor.
        popup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dpToPx(97),
                QMUIDisplayHelper.dpToPx(100),
                adapter,
                itemClickListener)
                .bgColor(Color.WHITE)
                .radius(QMUIDisplayHelper.dpToPx(8))
                .arrow(true)
                .offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
                .offsetYIfTop(QMUIDisplayHelper.dpToPx(15));
        popup.edgeProtection(QMUIDisplayHelper.dpToPx(16));
    }

    @OnClick({R.id.ll_format, R.id.ll_picker, R.id.tv_save})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_format:
                // Builds the popup lazily, then anchors it to the format label.
                if (popup == null) initSaveFormat();
                popup.show(tvFormat);
                break;
            case R.id.ll_picker:
                // Caps the selection at 100 and passes the current pictures so the picker opens
                // with them already selected.
                pickerPicture.launch(new PickerMediaParameter().picture()
                        .max(100)
                        .pickerData(mAdapter.getData()));
                break;
            case R.id.tv_save:
                // At least one picture is required, and in the width/height mode both fields must
                // be non-empty. After that, compression runs as the callback of a
                // MANAGE_EXTERNAL_STORAGE permission request.
                if (mAdapter.getItemCount() > 0) {
                    if (rbType2.isChecked()) {
                        if (etWidth.getText().toString().isEmpty()) {
                            showNormalTip(topBar, "请输入压缩宽");
                            return;
                        }
                        if (etHeight.getText().toString().isEmpty()) {
                            showNormalTip(topBar, "请输入压缩高");
                            return;
                        }
                        MyPermissionsUtils.requestPermissionsTurn(this,
                                this::compression,
                                new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
                    } else {
                        MyPermissionsUtils.requestPermissionsTurn(this,
                                this::compression,
                                new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
                    }
                } else {
                    showNormalTip(topBar, "请选择图片");
                }
                break;
        }
    }

    private void compression() {
        // The loading view is shown on the UI thread before the worker thread starts. The worker
        // hides it and finishes the activity through runOnUiThread.
        showLoading("正在压缩...");

        new Thread(() -> {
            if (rbType2.isChecked()) {
                for (MediaModel model : mAdapter.getData()) {
                    // The output path is the app image directory, a random file name, a dot and
                    // the format label, so "webp" gives a ".webp" file.
                    String compressorPath = App.getContext().getImgPath() + "/" + FileUtils.getRandomFileName() + "." + tvFormat.getText().toString();
                    ImageUtils.compress(model.getPath(),
                            Float.parseFloat(etWidth.getText().toString()),
                            Float.parseFloat(etHeight.getText().toString()),
                            mFormat,
                            compressorPath);

                    // Registers the new file with the media store.
                    MediaUtils.refreshSystemMedia(this, compressorPath);

                    // Records the output with type 1, titled by the text after the last "/":
                    // ".../abc.webp" becomes "abc.webp".
                    ProductModel productModel = new ProductModel();
                    productModel.setPath(compressorPath);
                    productModel.setTpye(1);
                    if (compressorPath.contains("/")) {
                        productModel.setTitle(compressorPath.substring(compressorPath.lastIndexOf("/") + 1, compressorPath.length()));
                    } else {
                        productModel.setTitle(compressorPath);
                    }
                    productModel.save();
                }
            } else {
                // Mode 1 keeps scale 1 and uses quality progress + 10. The proportion mode sets
                // the scale from sbProportion and fixes quality at 90: progress 40 gives 0.5.
                float size = 1;
                int quality = 90;
                if (rbType1.isChecked()) {
                    size = 1;
                    quality = sbQuality.getProgress() + 10;
                } else {
                    // the proportion shown to the user is progress + 10 percent
                    size = (sbProportion.getProgress() + 10) / 100f;
                    quality = 90;
                }

                for (MediaModel model : mAdapter.getData()) {
                    String compressorPath = App.getContext().getImgPath() + "/" + FileUtils.getRandomFileName() + "." + tvFormat.getText().toString();
                    ImageUtils.compress(model.getPath(),
                            size,
                            mFormat,
                            quality,
                            compressorPath);

                    MediaUtils.refreshSystemMedia(this, compressorPath);

                    ProductModel productModel = new ProductModel();
                    productModel.setPath(compressorPath);
                    productModel.setTpye(1);
                    if (compressorPath.contains("/")) {
                        productModel.setTitle(compressorPath.substring(compressorPath.lastIndexOf("/") + 1, compressorPath.length()));
                    } else {
                        productModel.setTitle(compressorPath);
                    }
                    productModel.save();
                }
            }

            // Runs once every picture has been written: hides loading, shows a toast and closes
            // the screen.
            runOnUiThread(() -> {
                hideLoading();
                showToast("压缩完成~");
                finish();
            });
        }).start();
    }
}
