/* Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer), written from this app's
   calls: a FrameLayout that plays one url with Android's own VideoView, shows a
   TxVideoPlayerController on top, and can move itself into the activity's content root to go
   full screen. */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    /** The player type the app asks for: Android's own media player. */
    public static final int TYPE_NATIVE = 222;

    private int playerType = TYPE_NATIVE;
    private String url;
    private Map<String, String> headers;

    private final FrameLayout videoContainer;
    private VideoView videoView;
    private TxVideoPlayerController controller;
    private boolean error;
    private boolean playRequested;

    private boolean fullScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoContainer = new FrameLayout(context);
        videoContainer.setBackgroundColor(Color.BLACK);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only stored: every type plays through Android's own player here. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** The url may be a plain file path or any uri (http, content, android.resource...). */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Puts the controller on top of the video, replacing an earlier one. */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens the url and plays it; this player becomes the current one in the manager. */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (videoView != null) {
            videoView.stopPlayback();
            videoContainer.removeView(videoView);
        }
        error = false;
        playRequested = url != null;
        videoView = new VideoView(getContext());
        videoView.setOnPreparedListener(mp -> {
            if (controller != null) {
                controller.onPlayStateChanged();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            playRequested = false;
            if (controller != null) {
                controller.onCompleted();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            error = true;
            if (controller != null) {
                controller.onError();
            }
            return true;
        });
        videoContainer.addView(videoView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (url != null) {
            Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
            if (headers == null) {
                videoView.setVideoURI(uri);
            } else {
                videoView.setVideoURI(uri, headers);
            }
            videoView.start();
        }
        if (controller != null) {
            controller.onPlayStateChanged();
        }
    }

    boolean isPlaying() {
        return videoView != null && !error && playRequested;
    }

    boolean isError() {
        return error;
    }

    void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        playRequested = false;
        if (controller != null) {
            controller.onPlayStateChanged();
        }
    }

    /** Goes on playing; after an error or a release the url is opened anew. */
    void resume() {
        if (videoView == null || error) {
            start();
            return;
        }
        videoView.start();
        playRequested = true;
        if (controller != null) {
            controller.onPlayStateChanged();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves this player into the activity's content root, filling it, and hides the status bar. */
    public void enterFullScreen() {
        Activity activity = findActivity();
        if (fullScreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        moveTo(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = true;
        if (controller != null) {
            controller.onScreenChanged();
        }
    }

    /** Puts the player back where it was; false when it was not full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        moveTo(normalParent, normalIndex, normalParams);
        Activity activity = findActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreen = false;
        normalParent = null;
        normalParams = null;
        if (controller != null) {
            controller.onScreenChanged();
        }
        return true;
    }

    /** Stops playback and frees the player; leaves full screen first. */
    public void release() {
        if (fullScreen) {
            exitFullScreen();
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoContainer.removeView(videoView);
            videoView = null;
        }
        error = false;
        playRequested = false;
        if (controller != null) {
            controller.onPlayStateChanged();
        }
    }

    /*
     * A VideoView loses its surface, and with it the player, when it leaves the window. The
     * position and the playing state are kept here and handed back, so the VideoView opens the
     * video again at the same place once its new surface is ready.
     */
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        int position = 0;
        if (videoView != null && !error) {
            position = videoView.getCurrentPosition();
        }
        ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, index, params);
        if (videoView != null && !error) {
            if (position > 0) {
                videoView.seekTo(position);
            }
            if (playRequested) {
                videoView.start();
            }
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
