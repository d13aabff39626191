/* Stand-in for the RxFFmpeg library (io.microshow.rxffmpeg), written from this app's calls:
   one progress report of a running ffmpeg command. */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;

    /** STATE_RUNNING while ffmpeg works, STATE_FINISH for the last report of a job that ended well. */
    public int state;
    /** Percent done, 0..100 (0 while the input's duration is unknown). */
    public int progress;
    /** How far ffmpeg got in the output, in microseconds. */
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
