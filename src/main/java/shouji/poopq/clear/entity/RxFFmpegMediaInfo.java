/*
 * Asks RxFFmpeg for a file's media info once, in the constructor, and pulls the video stream's bit
 * rate and frame rate out of the text into floats that the getters return. Each value stays 0 when
 * its key is absent from the info string.
 */
package shouji.poopq.clear.entity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class RxFFmpegMediaInfo {
    private static final String BIT_RATE_TITLE = "videostream_codecpar_bit_rate";
    private static final String FRAME_RATE_TITLE = "videostream_r_frame_rate";

    private float bitRate;
    private float frameRate;

    public RxFFmpegMediaInfo(String filePath) {
        String info = RxFFmpegInvoke.getInstance().getMediaInfo(filePath);
        System.out.println(info);
        // The info text is split on ';' into items and each item on '='; an item without a value
        // part is skipped.
        String[] split = info.split(";");
        for (String item : split) {
            String[] lengthKeyValue = item.split("=");
            if (lengthKeyValue.length > 1) {
                //获取视频流的编码码率
                if (lengthKeyValue[0].equals(BIT_RATE_TITLE)) {
                    // Keeps only the text before the last space. A value with no space makes
                    // lastIndexOf return -1, so substring throws StringIndexOutOfBoundsException;
                    // a non-numeric remainder makes parseFloat throw NumberFormatException. Either
                    // exception leaves the constructor.
                    String bitRateValue = lengthKeyValue[1].substring(0, lengthKeyValue[1].lastIndexOf(" "));

                    bitRate = Float.parseFloat(bitRateValue);
                }
                //获取视频流的帧率
                if (lengthKeyValue[0].equals(FRAME_RATE_TITLE)) {
                    String frameRateValue = lengthKeyValue[1].substring(0, lengthKeyValue[1].lastIndexOf(" "));
                    frameRate = Float.parseFloat(frameRateValue);
                }
            }
        }
    }

    /**
     * 获取视频流的编码码率
     */
    public float getBitRate() {
        return bitRate;
    }

    /**
     * 获取视频流的帧率
     */
    public float getFrameRate() {
        return frameRate;
    }

    public void print() {
        System.out.println("RxFFmpegMediaInfo{" +
                "bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                '}');
    }
}
