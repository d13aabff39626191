/* Stand-in for the RxFFmpeg library (io.microshow.rxffmpeg), written from this app's calls:
   receives the reports of a command started by RxFFmpegInvoke.runCommandRxJava(). Progress goes
   to onProgress, success to onFinish, failure to onError(String); dispose() stops the ffmpeg
   process and calls onCancel() when the job had not ended yet. */
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {

    private static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };

    private final AtomicReference<Subscription> upstream = new AtomicReference<>();
    private volatile boolean done;

    public abstract void onFinish();

    /** progress: percent 0..100; progressTime: position reached in the output, in microseconds. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Subscription s) {
        if (upstream.compareAndSet(null, s)) {
            s.request(Long.MAX_VALUE);
        } else {
            s.cancel();
        }
    }

    @Override
    public void onNext(RxFFmpegProgress p) {
        onProgress(p.progress, p.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        done = true;
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        done = true;
        onFinish();
    }

    /** Stops the running command (its ffmpeg process is killed) and calls onCancel() once. */
    @Override
    public void dispose() {
        Subscription s = upstream.getAndSet(CANCELLED);
        if (s == CANCELLED) {
            return;
        }
        if (s != null) {
            s.cancel();
            if (!done) {
                onCancel();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == CANCELLED;
    }
}
