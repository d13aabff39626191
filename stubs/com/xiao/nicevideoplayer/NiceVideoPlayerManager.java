/* Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer), written from this app's
   calls: remembers the one player that is playing, so it can be released from anywhere. */
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    private NiceVideoPlayer currentPlayer;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    /** Makes the player the current one; a different player that was current is released. */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /** Releases the current player, if any. */
    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            NiceVideoPlayer player = currentPlayer;
            currentPlayer = null;
            player.release();
        }
    }
}
