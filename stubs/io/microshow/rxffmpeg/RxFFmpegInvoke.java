/* Stand-in for the RxFFmpeg library (io.microshow.rxffmpeg), written from this app's calls:
   runs Debian's ffmpeg and ffprobe executables (found on PATH) instead of a bundled native
   library. Commands run in a separate process on an RxJava io thread; progress is read from
   ffmpeg's stderr and reported on the Android main thread. */
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final int KEPT_LINES = 10;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command (command[0] is the program, "ffmpeg") when subscribed. Emits a progress
     * report for every "time=" status line, one with 100% at the end, then completes if ffmpeg
     * exits with 0. Any other exit, or a failure to start, is an error whose message holds the
     * last lines ffmpeg printed. Cancelling the subscription kills the process.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) {
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            emitter.tryOnError(new IOException("cannot start " + Arrays.toString(command) + ": " + e.getMessage(), e));
            return;
        }
        emitter.setCancellable(process::destroy);

        ArrayDeque<String> lastLines = new ArrayDeque<>();
        long durationUs = -1;
        long timeUs = 0;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            // readLine() also splits on '\r', which ffmpeg ends its status lines with.
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                if (lastLines.size() == KEPT_LINES) {
                    lastLines.removeFirst();
                }
                lastLines.addLast(line);
                if (durationUs < 0) {
                    Matcher m = DURATION.matcher(line);
                    if (m.find()) {
                        durationUs = toMicros(m);
                    }
                }
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    timeUs = toMicros(m);
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING,
                            percent(timeUs, durationUs), timeUs));
                }
            }
        } catch (IOException e) {
            // The stream closes when the process is killed; the exit code below decides.
        }

        int exitCode;
        try {
            exitCode = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return;
        }
        if (emitter.isCancelled()) {
            return;
        }
        if (exitCode == 0) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100,
                    durationUs > 0 ? durationUs : timeUs));
            emitter.onComplete();
        } else {
            emitter.tryOnError(new IOException("ffmpeg exited with code " + exitCode + ":\n"
                    + String.join("\n", lastLines)));
        }
    }

    /**
     * Describes the first video stream of the file with ffprobe, as "key=value unit" pairs joined
     * with ";", for example
     * "videostream_codecpar_bit_rate=1205000 bps;videostream_r_frame_rate=25.00 fps;".
     * A value ffprobe does not know (N/A) is left out; if ffprobe fails the answer is "".
     * Runs synchronously on the calling thread.
     */
    public String getMediaInfo(String path) {
        String[] command = {
                "ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=bit_rate,r_frame_rate",
                "-of", "default=nw=1", path
        };
        StringBuilder info = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
            if (process.waitFor() != 0) {
                return "";
            }
            for (String line : out.toString().split("\n")) {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                try {
                    switch (key) {
                        case "bit_rate":
                            info.append("videostream_codecpar_bit_rate=").append(Long.parseLong(value)).append(" bps;");
                            break;
                        case "r_frame_rate":
                            info.append("videostream_r_frame_rate=")
                                    .append(String.format(Locale.US, "%.2f", parseRate(value))).append(" fps;");
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    // "N/A" or "0/0": ffprobe does not know this value, so it is left out.
                }
            }
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
        return info.toString();
    }

    /** "25/1" -> 25.0, "30000/1001" -> 29.97; a zero denominator counts as unknown. */
    private static double parseRate(String value) {
        int slash = value.indexOf('/');
        if (slash < 0) {
            return Double.parseDouble(value);
        }
        double num = Double.parseDouble(value.substring(0, slash));
        double den = Double.parseDouble(value.substring(slash + 1));
        if (den == 0) {
            throw new NumberFormatException("unknown rate " + value);
        }
        return num / den;
    }

    private static long toMicros(Matcher m) {
        long hours = Long.parseLong(m.group(1));
        long minutes = Long.parseLong(m.group(2));
        double seconds = Double.parseDouble(m.group(3));
        return (hours * 3600 + minutes * 60) * 1_000_000L + Math.round(seconds * 1_000_000);
    }

    private static int percent(long timeUs, long durationUs) {
        if (durationUs <= 0) {
            return 0;
        }
        long p = timeUs * 100 / durationUs;
        return (int) Math.max(0, Math.min(100, p));
    }
}
