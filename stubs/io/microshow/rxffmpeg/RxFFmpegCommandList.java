/* Stand-in for the RxFFmpeg library (io.microshow.rxffmpeg), written from this app's calls:
   builds an ffmpeg command line. It starts with "ffmpeg -y" (overwrite the output), and the
   app appends the rest, one argument at a time. */
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {

    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
