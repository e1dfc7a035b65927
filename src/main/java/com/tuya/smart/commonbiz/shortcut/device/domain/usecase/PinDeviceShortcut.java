/*
 * Pins a home-screen shortcut for a device and reports the outcome through the use-case callback.
 * executeUseCase registers a broadcast receiver on an action built from the shortcut id. It then
 * asks ShortcutCreator to pin the shortcut, passing an intent for that action as the callback. If
 * pinning is refused, it reports an error at once; otherwise success is reported when the
 * broadcast arrives. onStop does the cleanup: it runs on the owner's ON_STOP, after a refused pin
 * and after the broadcast, detaching the lifecycle observer and unregistering the receiver.
 */
package com.tuya.smart.commonbiz.shortcut.device.domain.usecase;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.arch.clean.UseCase;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.device.domain.exception.PinDeviceShortcutFailedException;

import unnamed.Checks;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import unnamed.ShortcutCreator;
import unnamed.ShortcutParams;

/**
 * 监听快捷创建是否成功
 *
 * @description
 */
public class PinDeviceShortcut extends UseCase<PinDeviceShortcut.Request, PinDeviceShortcut
        .Response> implements LifecycleObserver {

    public ShortcutCreator shortcutCreator = new ShortcutCreator();
    /**
     * Non-null while registered; onStop clears it once unregistering succeeds, so a later onStop
     * call skips unregistering.
     */
    public ShortcutCreateReceiver receiver;
    /**
     * Wrapped owner lifecycle, set only when the owner context is a LifecycleOwner.
     */
    public Lifecycle lifecycleRegister;

    @Override
    public void executeUseCase(final Request requestValues) {
        ShortcutParams model = Request.getModel(requestValues);
        Context context = model.getOwnerContext();
        // 有些Context不是LifecycleOwner
        if (context instanceof LifecycleOwner) {
            // Observing the owner makes its ON_STOP run onStop, which unregisters the receiver
            // even if no broadcast ever came.
            lifecycleRegister = new MainThreadLifecycleRegister(((LifecycleOwner) context)
                    .getLifecycle());
            lifecycleRegister.addObserver(this);
        }
        // A null owner context ends the request with no callback at all; the instanceof check
        // above is false for null.
        if (context == null) return;
        // The action is unique per shortcut id, so id "abc" listens on the fixed prefix followed
        // by "abc", and pins for different ids do not answer each other.
        String receiverAction = "com.tuya.smart.commonbiz.shortcut.device.".concat(model.shortcutId());
        String.format("ShortcutCreateReceiver action: %s", receiverAction);
        receiver = new ShortcutCreateReceiver(this);
        receiver.register(context, receiverAction);

        // create shortcut
        Intent pinnedShortcutCallBackIntent = new Intent(receiverAction);
        boolean pinned = shortcutCreator.createPinnedShortcut(model, pinnedShortcutCallBackIntent);
        String pinnedMessage = "createPinnedShortcuts -> " + pinned;
        // A refused pin cleans up and reports PinDeviceShortcutFailedException immediately;
        // otherwise the result only comes later from the receiver.
        if (!pinned) {
            onStop();
            getUseCaseCallback().onError(new PinDeviceShortcutFailedException());
        }
        // 等待回调
    }

    /**
     * 在onStop中移除生命周期监听并注销广播接收器
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Request request = getRequestValues();
        IShortcutPlugin.Params model = Request.getModel(request);
        if (model == null) return;
        Context context = model.getOwnerContext();
        if (context instanceof LifecycleOwner) {
            if (lifecycleRegister != null) {
                lifecycleRegister.removeObserver(this);
            }
        }
        lifecycleRegister = null;

        if (context != null) {
            if (receiver != null) {
                // Unregistering a receiver that is not registered throws, so the failure is logged
                // and the field keeps its value.
                try {
                    context.unregisterReceiver(receiver);
                    receiver = null;
                } catch (Exception e) {
                    L.e("PinDeviceShortcut", e.getMessage(), e);
                }
            }
        }
    }

    public static class ShortcutCreateReceiver extends BroadcastReceiver {

        public UseCase useCase;

        public ShortcutCreateReceiver(UseCase useCase) {
            this.useCase = useCase;
        }

        public void register(Context context, String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("ShortcutCreateReceiver", "onReceive: shortcut pinned!!!");
            if (intent != null) intent.toString();
            if (useCase != null) {
                useCase.getUseCaseCallback().onSuccess(new Response(true));
                if (useCase instanceof PinDeviceShortcut) {
                    ((PinDeviceShortcut) useCase).onStop();
                }
            }
        }

    }


    /**
     * 返回Lifecycle的回调也必须在主线程中被调用
     */
    public static class MainThreadLifecycleRegister extends Lifecycle {

        /**
         * Delegate that receives every call; the wrapper only changes the thread on which observer
         * changes run.
         */
        public Lifecycle lifecycleRegister;

        public Scheduler scheduler = ThreadEnv.main();

        /**
         * @param lifecycleRegister Lifecycle instance
         */
        public MainThreadLifecycleRegister(Lifecycle lifecycleRegister) {
            if (lifecycleRegister == null) {
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }
            this.lifecycleRegister = lifecycleRegister;
        }

        @Override
        public void addObserver(final LifecycleObserver observer) {
            // androidx Lifecycle requires observers to be added and removed on the main thread;
            // off it, the call is posted through the main scheduler and takes effect later.
            if (isMainThread()) {
                lifecycleRegister.addObserver(observer);
            } else {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        lifecycleRegister.addObserver(observer);
                    }
                });
            }
        }

        @Override
        public void removeObserver(final LifecycleObserver observer) {
            if (isMainThread()) {
                lifecycleRegister.removeObserver(observer);
            } else {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        lifecycleRegister.removeObserver(observer);
                    }
                });
            }
        }

        @Override
        public Lifecycle.State getCurrentState() {
            // State reads go straight to the delegate on the calling thread.
            return lifecycleRegister.getCurrentState();
        }

        public final boolean isMainThread() {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }

    }


    public static final class Request implements UseCase.RequestValues {
        public final ShortcutParams model;

        @SuppressLint("RestrictedApi")
        public Request(ShortcutParams model) {
            this.model = Checks.checkNotNull(model, "model cannot be null!");
        }

        public static ShortcutParams getModel(Request request) {
            return request.model;
        }
    }

    public static final class Response implements UseCase.ResponseValue {
        /**
         * Only constructed with true in this file, by the receiver; failure is reported through
         * onError instead.
         */
        public final boolean pinned;
        public Response(boolean pinned) {
            this.pinned = pinned;
        }
    }
}
