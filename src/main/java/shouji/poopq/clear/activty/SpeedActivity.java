/*
 * Measures download speed by streaming a remote file on one thread while a second thread samples
 * the progress once a second. Both threads share the info object and the flag field. The download
 * thread writes the byte count and current speed. The sampling thread reads them, keeps a running
 * average and posts it to the handler, which updates the text and sweeps the pointer on the main
 * thread. The start button toggles isRunning: a run starts through speedTest and is stopped by
 * interrupting both threads.
 */
package shouji.poopq.clear.activty;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.entity.Info;
import shouji.poopq.clear.entity.SpeedInfo;

public class SpeedActivity extends AdActivity implements View.OnClickListener {
    private static final String TAG = "TAG";
    @BindView(R.id.startBtn)
    QMUIAlphaImageButton startBtn;
    @BindView(R.id.averageSpeed)
    TextView averageSpeed;
    @BindView(R.id.pointer)
    View pointer;
    private DownloadThread downloadThread;
    private GetInfoThread getInfoThread;

    private View mView;
     /**
      * Shared between the two worker threads: hadfinishByte and speed are written by
      * DownloadThread and read by GetInfoThread.
      */
     private Info info;
    /**
     * The sampling loop runs only while this is true, and the handler drops progress messages once
     * it is false.
     */
    private boolean flag;
    private int last_degree = 20;
    private int cur_degree;
     private boolean isRunning;
    /**
     * The handler is created while the activity is being constructed, on the main thread, so
     * messages from the worker threads are handled there, where views may be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Code 291 carries a SpeedInfo with the current and average speed. It is ignored after
            // flag is cleared, so late samples do not move the pointer once a run has ended.
            if (msg.what == 291 && flag) {
                SpeedInfo nowspeed = (SpeedInfo) msg.obj;

                averageSpeed.setText(getSpeed(nowspeed.getAveSpeed()));
                Math.random();
                startAnimation((int) nowspeed.getNowSpeed());
            }
            // Code 256 is sent when the whole file has been read. It resets the button without
            // changing the speed text.
            if (msg.what == 256 ) {
                isRunning = false;
                startBtn.setImageResource(R.mipmap.start_icon);
            }
            // Code 257 is sent when a download fails without an interrupt. It resets the button,
            // zeroes the text and shows an error tip.
            if (msg.what == 257) {
                isRunning = false;
                startBtn.setImageResource(R.mipmap.start_icon);
                averageSpeed.setText("0.00mb/s");
                showErrorTip(startBtn,"网络连接失败，请重试！");
            }
            // Code 258 is sent when an interrupted download ends. It only zeroes the text, because
            // the click that stopped the run has already reset the button.
            if(msg.what==258){
                averageSpeed.setText("0.00mb/s");
            }
        }

        ;
    };
    @Override
    protected void init() {
        info = new Info();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_speed;
    }
    @OnClick({R.id.back, R.id.startBtn})
    public void onClick(View v) {
        // The flag is flipped before the switch, so on startBtn it already holds the new state:
        // false means stop, and true means start.
        isRunning = !isRunning;  //开始按钮状态变换
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.startBtn:
                // Interrupting the download thread also closes its stream, which ends a read that
                // is blocked.
                if (!isRunning) {
                    if (downloadThread != null) {
                        downloadThread.interrupt(); //结束下载线程
                    }
                    if (getInfoThread != null) {
                        getInfoThread.interrupt(); //结束取得速度的线程
                    }
                    startBtn.setImageResource(R.mipmap.start_icon);
                } else {
                        startBtn.setImageResource(R.mipmap.stop_icon);
                        speedTest();
                }
                break;
        }
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        startBtn.post(new Runnable() {
            @Override
            public void run() {
                mView = null;
            }
        });
    }

    /**
     * Resets the shared state, then starts both threads. totalByte is set to 1024 until the real
     * length is known, so that the sampling loop's byte check passes while the connection is still
     * opening.
     */
    private void speedTest() {
        flag = true;
        last_degree = 0;
        cur_degree = 0;
        info.hadfinishByte = 0;
        info.speed = 0;
        info.totalByte = 1024;
        downloadThread = new DownloadThread();
        getInfoThread = new GetInfoThread();
        downloadThread.start();
        getInfoThread.start();
    }
    /**
     * Clearing flag ends the GetInfoThread loop and stops further progress updates; the download is
     * stopped too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        flag = false;  //结束取得速度的线程
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }
    class DownloadThread extends Thread {
        /**
         * Volatile because close runs on a separate thread, which must see the stream once it has
         * been opened.
         */
        private volatile InputStream input;

        /**
         * An interrupt alone does not end a blocking read, so the stream is closed too, on a thread
         * of its own, as the close may wait for that read.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            new Thread(this::close).start();
        }

        private void close() {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                // The address comes from the system property speed.testUrl when that property is
                // set, and from the built-in default otherwise.
                URL url = new URL(System.getProperty("speed.testUrl", "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4")); //下载一个文件来测速，可以随意换成其他的大的文件
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the length is unknown. In that case
                // hadfinishByte < totalByte is already false, and the sampling loop stops.
                info.totalByte = connection.getContentLength();//取得文件大小
                input = new BufferedInputStream(connection.getInputStream());
                byte data[] = new byte[1024];
                long currentTime = System.currentTimeMillis();
                info.hadfinishByte = 0;
                // Reads in 1 KB chunks. The interrupt check turns a stop request that arrives
                // between reads into an InterruptedIOException.
                for (int count; (count = input.read(data)) != -1; ) {
                    if (isInterrupted())
                        throw new InterruptedIOException();
                    long nowtime = System.currentTimeMillis();
                    info.hadfinishByte = info.hadfinishByte + count;
                    long time = nowtime - currentTime;
                    // Bytes per millisecond times 1000 gives bytes per second. For example,
                    // 2,000,000 bytes after 1000 ms gives a speed of 2,000,000. The check skips a
                    // first read that finishes in the same millisecond the download started.
                    if (time != 0)
                        info.speed = (long) (info.hadfinishByte / time * 1000);
                }
            } catch (Exception e) {
                // Any failure clears flag, which ends the monitor loop. A failure after an interrupt
                // (the stream closed by it, or an InterruptedIOException) is reported as a stop;
                // anything else as a connection failure.
                flag = false;
                if(e instanceof InterruptedIOException || isInterrupted()){
                    handler.sendEmptyMessage(258);//线程停止
                }else{
                    handler.sendEmptyMessage(257);//网络连接失败
                }
            } finally {
                // The stream is closed on every exit path, including when the download finishes
                // normally.
                close();
            }
        }
    }

    class GetInfoThread extends Thread {
        @Override
        public void run() {
            double ave_speed = 0;
            double sum_speed = 0;
            double temp_num=0;
            try {
                // Samples once a second until the whole file has been counted or flag is cleared.
                // Because the sleep comes first, the loop condition is checked before the
                // one-second wait, not after it.
                while (info.hadfinishByte < info.totalByte && flag) {
                    Thread.sleep(1000);//每隔一秒取得一次速度
                    ++temp_num;
                    sum_speed = sum_speed+info.speed;
                    // This is a mean of the samples taken so far. For example, speeds of 100 and
                    // then 300 give 400 / 2 = 200.
                    ave_speed = sum_speed/temp_num;
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + ave_speed);

                    SpeedInfo speedInfo = new SpeedInfo();
                    speedInfo.setNowSpeed(info.speed);
                    speedInfo.setAveSpeed(ave_speed);

                    Message message = new Message();
                    message.obj = speedInfo;
                    message.arg2 = (int) ave_speed;
                    message.what = 291;
                    handler.sendMessage(message);
                }
                // Completion is reported only when the count exactly equals the length and no stop
                // or failure has cleared flag.
                if (info.hadfinishByte == info.totalByte && flag) {
                    handler.sendEmptyMessage(256);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getSpeed(double data) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        // Bytes per second divided by 1024 twice gives MB/s. For example, 1,572,864 formats as
        // "1.50mb/s".
        data=data/1024/1024;
        String speed = df.format(data);//返回的是String类型的
        return speed+"mb/s";
    }

    private String getUpSpeed(double data) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        data=data/1024/1024/10;
        String speed = df.format(data);//返回的是String类型的
        return speed;
    }

    /**
     * Sweeps the pointer from the last angle to the new one about its top right corner; last_degree
     * is kept so the next sweep starts where this one ends.
     */
    private void startAnimation(int data) {
        cur_degree = getDegree(data);
        RotateAnimation animation = new RotateAnimation(last_degree,
                cur_degree, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        pointer.startAnimation(animation);
        last_degree = cur_degree;
    }

    /**
     * Maps bytes per second to an angle along a straight line, capped at 288 degrees. For example,
     * 20,971,520 gives 144 - 15 = 129, and a speed of 0 gives -15, so the angle is not limited at
     * the low end.
     */
    private int getDegree(double data) {
        //将速度换算为指针角度，最大288度
        int result = (int)((288.0*data/41943040.0)-15.0);
        if (result > 288) {
            result = 288;
        }
        Log.d(TAG, "" + data + "ret: " + result);
        return  result ;
    }

}
