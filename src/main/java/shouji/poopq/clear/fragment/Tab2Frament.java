/*
 * Tools tab fragment with four menu buttons and a two-column grid of saved ProductModel items,
 * where every tap first shows a video ad. A menu tap stores its view in mView and an item tap
 * stores the item in mItem. When the ad closes, fragmentAdClose acts on whichever is set, checking
 * mView first, then clears both. onResume reloads the grid from LitePal each time the fragment
 * returns to the front.
 */
package shouji.poopq.clear.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.util.List;

import org.litepal.LitePal;

import shouji.poopq.clear.R;
import shouji.poopq.clear.activty.NetUtilActivity;
import shouji.poopq.clear.activty.PicCompressionActivity;
import shouji.poopq.clear.activty.SimplePlayer;
import shouji.poopq.clear.activty.SpeedActivity;
import shouji.poopq.clear.activty.VidCompressionActivity;
import shouji.poopq.clear.ad.AdFragment;
import shouji.poopq.clear.adapter.Tab2Adapter;
import shouji.poopq.clear.decoration.GridSpaceItemDecoration;
import shouji.poopq.clear.entity.ProductModel;
import shouji.poopq.clear.util.MyPermissionsUtils;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv2)
    TextView tv2;

    private Tab2Adapter mAdapter;
    private ActivityResultLauncher<PickerMediaParameter> mLauncher;

    /**
     * Together with mItem, records what the pending ad is for; both are null when nothing is
     * waiting.
     */
    private View mView;
    private ProductModel mItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {
        initList();
    }

    private void initList() {
        // Starts with no data; onResume supplies the rows, and item clicks read from whatever list
        // the adapter holds at that moment.
        mAdapter = new Tab2Adapter(null);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Both spacing values are 16 dp converted to pixels for the current screen density.
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 16),
                QMUIDisplayHelper.dp2px(getContext(), 16)));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mItem = mAdapter.getItem(position);
            showVideoAd();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so items saved on another screen appear on return. Descending
        // id order puts higher ids first.
        List<ProductModel> productModels = LitePal.order("id desc")
                .find(ProductModel.class);
        // tv2 is visible only when at least one row was found.
        if (productModels.size() > 0 && productModels != null) {
            mAdapter.setNewInstance(productModels);
            tv2.setVisibility(View.VISIBLE);
        } else {
            tv2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void fragmentAdClose() {
        // Posting onto list's queue runs the branch on the UI thread after the ad callback has
        // returned.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    switch (mView.getId()) {
                        case R.id.menu1:
                            // Read permission is requested only after the ad closes, and the
                            // compression screen opens only once it is granted.
                            MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
                                @Override
                                public void havePermission() {
                                    startActivity(new Intent(requireContext(),PicCompressionActivity.class));
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE);
                            break;
                        case R.id.menu2:
                            MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
                                @Override
                                public void havePermission() {
                                    startActivity(new Intent(requireContext(),VidCompressionActivity.class));
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE);
                            break;
                        case R.id.menu3:
                            //手机测速
                            startActivity(new Intent(getContext(),SpeedActivity.class));
                            break;
                        case R.id.menu4:
                            //网络工具
                            NetUtilActivity.showNetUtil(getContext(),0);

                            break;
                    }
                } else if (mItem != null) {
                    // type 1 is an image, anything else is played as a video
                    if (mItem.getTpye() == 1) {
                        ImagePreview.getInstance()
                                .setContext(getContext())
                                .setImage(mItem.getPath())
                                .setShowCloseButton(true)
                                .setShowDownButton(false)
                                .start();
                    } else {
                        SimplePlayer.playVideo(
                                getContext(), mItem.getTitle(), mItem.getPath());
                    }
                }
                // Both are cleared whichever branch ran, so the next ad close does not repeat this
                // action.
                mItem = null;
                mView = null;
            }
        });

    }

    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onClick(View view) {
        // Menu taps need no permission before the ad; menu1 and menu2 ask for it in
        // fragmentAdClose.
        mView = view;
        showVideoAd();
    }

}
