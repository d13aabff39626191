/* Stand-in for the RxLife library (com.rxjava.rxlife), written from this app's calls:
   observable.to(RxLife.toMain(lifecycleOwner)) delivers on the main thread and disposes the
   subscription when the owner is destroyed. */
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RxLife {

    private RxLife() {
    }

    /**
     * Delivers on the main thread and disposes the subscription at the owner's ON_DESTROY (at
     * once if it is already destroyed). Subscribe on the main thread: it observes the lifecycle.
     */
    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        return upstream -> new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> downstream) {
                upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LifeObserver<>(downstream, owner.getLifecycle()));
            }
        };
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {

        private final Observer<? super T> mDownstream;
        private final Lifecycle mLifecycle;
        private Disposable mUpstream;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            mDownstream = downstream;
            mLifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            mUpstream = d;
            mDownstream.onSubscribe(this);
            if (mLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
            } else if (!d.isDisposed()) {
                mLifecycle.addObserver(this);
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void onNext(@NonNull T t) {
            mDownstream.onNext(t);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            removeObserver();
            mDownstream.onError(e);
        }

        @Override
        public void onComplete() {
            removeObserver();
            mDownstream.onComplete();
        }

        @Override
        public void dispose() {
            mUpstream.dispose();
            removeObserver();
        }

        @Override
        public boolean isDisposed() {
            return mUpstream.isDisposed();
        }

        /** androidx Lifecycle only accepts observer changes on the main thread. */
        private void removeObserver() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mLifecycle.removeObserver(this);
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(() -> mLifecycle.removeObserver(this));
            }
        }
    }
}
