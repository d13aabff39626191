/* Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer), written from this app's
   calls: the controls laid over a NiceVideoPlayer, built in code: the title at the top, and at
   the bottom a play/pause button, a state text ("播放失败", "播放完成") and a full-screen toggle. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {

    private static final int SHADE = Color.argb(128, 0, 0, 0);

    private NiceVideoPlayer player;
    private final TextView titleView;
    private final TextView stateView;
    private final Button playButton;
    private final Button fullScreenButton;

    public TxVideoPlayerController(Context context) {
        super(context);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setBackgroundColor(SHADE);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(SHADE);
        bottom.setPadding(padding, 0, padding, 0);

        playButton = new Button(context);
        playButton.setText("播放");
        playButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        });
        bottom.addView(playButton);

        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        bottom.addView(stateView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        fullScreenButton = new Button(context);
        fullScreenButton.setText("全屏");
        fullScreenButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        });
        bottom.addView(fullScreenButton);

        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
        onPlayStateChanged();
        onScreenChanged();
    }

    void onPlayStateChanged() {
        boolean playing = player != null && player.isPlaying();
        playButton.setText(playing ? "暂停" : "播放");
        stateView.setText(player != null && player.isError() ? "播放失败" : "");
    }

    void onCompleted() {
        playButton.setText("播放");
        stateView.setText("播放完成");
    }

    void onError() {
        playButton.setText("播放");
        stateView.setText("播放失败");
    }

    void onScreenChanged() {
        boolean full = player != null && player.isFullScreen();
        fullScreenButton.setText(full ? "退出全屏" : "全屏");
    }
}
