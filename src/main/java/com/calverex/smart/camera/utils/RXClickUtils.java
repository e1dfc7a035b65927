/*
 * Delivers at most one click per second from a View to a callback. bindRxClick builds an
 * Observable whose ClickSubscriber installs an OnClickListener on the view. throttleFirst keeps
 * only the first click in each 1000 ms window, and the subscriber forwards the surviving View to
 * IRxCallback. bindClick, clickView and setClickListener all delegate to bindRxClick.
 * performThrottledClick throttles without RxJava, using the static lastClickTime shared by every
 * caller.
 */
package com.calverex.smart.camera.utils;

import android.view.View;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 快速点击事件
 *
 */
public final class RXClickUtils {
    /**
     * Shared by all calls to performThrottledClick, so an accepted click on any view blocks all
     * others for the next second. It starts at 0, so the first call always passes.
     */
    public static long lastClickTime;

    /**
     * 点击事件回调接口
     */
    public interface IRxCallback {
        void rxOnClick(View v);
    }

    public interface IViewClick{
        void onClick();
    }

    /**
     * Throws NullPointerException with a fixed message when value is null; otherwise it does
     * nothing.
     */
    public static <T> void checkNotNull(T value) {
        Objects.requireNonNull(value, "generic value here is null");
    }

    /**
     * 绑定点击事件
     *
     * @return 当view被回收时把Disposable取消绑定就好
     */
    public static Disposable bindRxClick(@NonNull View view, IRxCallback iRxCall) {
        checkNotNull(view);

        // The callback runs in the subscriber, after throttleFirst, so at most one click per
        // second reaches it.
        final IRxCallback callback = iRxCall;
        // throttleFirst opens a 1000 ms window at each accepted click. For example, clicks at 0,
        // 400 and 1200 ms deliver the ones at 0 and 1200. ClickSubscriber also receives iRxCall,
        // and it emits nothing when that is null.
        return Observable.create(new ClickSubscriber(view, iRxCall))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) {
                        if (callback != null) {
                            callback.rxOnClick(v);
                        }
                    }
                });
    }

    public static Disposable bindClick(@NonNull View view, IRxCallback iRxCall) {
        return bindRxClick(view, iRxCall);
    }

    public static Disposable clickView(@NonNull View view, IRxCallback iRxCall) {
        return bindRxClick(view, iRxCall);
    }

    public static Disposable setClickListener(@NonNull View view, IRxCallback iRxCall) {
        return bindRxClick(view, iRxCall);
    }

    /**
     * The test is strictly greater than 1000. With lastClickTime at 5000, a call at 6000 is
     * skipped and one at 6001 runs. The timestamp is updated only when the click runs, so rejected
     * calls do not extend the window.
     */
    public static void performThrottledClick(IViewClick viewClick) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime > 1000) {
            viewClick.onClick();
            lastClickTime = curTime;
        }
    }

    /**
     * 自定义被观察者
     */
    public static class ClickSubscriber implements ObservableOnSubscribe<View> {

        /**
         * Subscribing sets this view's OnClickListener, which replaces any listener set on it
         * before.
         */
        public View view; // view参数就是被观察者
        public IRxCallback callback;

        public ClickSubscriber(View view, IRxCallback iRxCall) {
            this.view = view;
            this.callback = iRxCall;
        }

        /**
         * Runs once per subscription, so each bindRxClick call replaces the listener installed by
         * the previous one.
         */
        @Override
        public void subscribe(final ObservableEmitter<View> emitter) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                // 点击发射出去
                @Override
                public void onClick(View v) {
                    // The tracker is told about every click, including clicks that throttleFirst
                    // later drops.
                    ViewTrackerAgent.onClick(v);
                    // After the returned Disposable is disposed, the listener stays on the view
                    // but forwards nothing.
                    if (!emitter.isDisposed() && callback != null) {
                        // 获取到对应的对象后开始发射出去
                        emitter.onNext(v);
                    }
                }
            };
            view.setOnClickListener(onClickListener);
        }
    }


}
