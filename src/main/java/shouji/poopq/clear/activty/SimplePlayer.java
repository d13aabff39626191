/*
 * Plays one video in a full-screen-capable player, with a title bar and a small banner. The title
 * and video source come from the intent extras that playVideo sets. The player is set up and
 * started in init. The library's current player is released when the activity is destroyed. While
 * the player is in full screen, the back key leaves full screen instead of closing the screen.
 */
package shouji.poopq.clear.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;

/**
 * 简单视频播放器
 */
public class SimplePlayer extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Despite its name, rawId is a string, and it is handed unchanged to the player as its source.
     */
    public static void playVideo(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> finish());

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // No headers are sent with the source, hence the null map.
        videoPlayer.setUp(rawId, null);
        // The controller is given the same title as the top bar, so it shows that title as well.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();

        // The banner is loaded only after the player has started, and it goes into the bannerView
        // container.
        showSecondPage_SmallBanner(bannerView);
    }

    @Override
    protected void onDestroy() {
        // The manager's current player is released before super.onDestroy, so playback stops while
        // the activity is still being torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // The null check is needed because the binding may already have cleared the field. In full
        // screen, the first back press only leaves full screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
