/*
 * Presents the device shortcut confirm dialog and its toasts, and relays create results to the
 * hosting screen. The constructor ties the decorator to an AppCompatActivity's lifecycle when
 * there is one, and keeps the context as the forward target when it implements Contract.View.
 * showConfirmDialog and showSuccessToast each wrap their work in a Runnable task. The task runs at
 * once on the main thread, or is posted there through a main-looper Handler created on first need.
 * Confirming the dialog calls presenter.createShortcut. The ON_DESTROY hook drops the held
 * references, removes queued tasks and dismisses the dialog, after which onCreateSuccess and
 * onCreateFail only log.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import com.calverex.smart.api.MicroContext;
import unnamed.ShortcutColors;
import unnamed.ShortcutIds;
import unnamed.ShortcutLayouts;
import unnamed.ShortcutStrings;
import unnamed.ThreadUtils;
import com.calverex.smart.utils.ToastUtil;

public class ViewDecorator implements Contract.View, LifecycleObserver {
    public Context context;
    /**
     * The confirm dialog currently held; each new confirm dismisses a showing previous one before
     * replacing it, and destroy dismisses it.
     */
    public Dialog dialog;
    /**
     * The latest confirm task, kept so destroy can remove it from the handler if it is still
     * queued; destroy then sets it to null.
     */
    public DeviceDialogTask deviceDialogTask;
    /**
     * Main-looper handler, created by the first show call made off the main thread and reused
     * afterwards.
     */
    public Handler handler;
    /**
     * Non-null only between construction with an AppCompatActivity and destroy; the result
     * callbacks check it first.
     */
    public Lifecycle lifecycle;
    /**
     * Read by the dialog's confirm action; destroy sets it to null, after which confirming only
     * logs a warning.
     */
    public Contract.Presenter presenter;
    /**
     * The latest toast task, kept so destroy can remove it from the handler if it is still queued.
     */
    public SuccessToastTask successToastTask;
    /**
     * The host context when it implements Contract.View; it receives onCreateSuccess and
     * onCreateFail after the toast is shown.
     */
    public Contract.View view;

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    public ViewDecorator(Context context) {
        this.context = context;
        // Only a AppCompatActivity supplies a lifecycle; without one, onCreateSuccess and onCreateFail
        // never show anything.
        if (context instanceof AppCompatActivity) {
            this.lifecycle = ((AppCompatActivity) context).getLifecycle();
            this.lifecycle.addObserver(this);
        }
        // A host that is not a Contract.View still gets the toasts but no result callbacks.
        if (context instanceof Contract.View) {
            this.view = (Contract.View) context;
        }
    }

    @Override
    public void showSuccessToast(IShortcutPlugin.Params params) {
        this.successToastTask = new SuccessToastTask(params);
        // Off the main thread the task is posted to the main looper and runs later; on it, the
        // task runs synchronously before this method returns.
        if (!ThreadUtils.isMainThread()) {
            L.w("ShortcutViewDecorator", "Thread is not UI Thread!!!");
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            this.handler.post(this.successToastTask);
            return;
        }
        this.successToastTask.run();
    }

    @Override
    public void onCreateSuccess() {
        Lifecycle lifecycle = this.lifecycle;
        // lifecycle is null when the context was not an AppCompatActivity or destroy has already
        // run; in both cases nothing is shown and nothing is forwarded.
        if (lifecycle == null || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            L.w("ShortcutViewDecorator", "view is destroyed");
            return;
        }
        Context context = this.context;
        if (context != null) {
            ToastUtil.showToast(context, ShortcutStrings.commonbiz_shortcut_create_suc);
        }
        Contract.View view = this.view;
        if (view != null) {
            // An exception thrown by the host's callback is logged and swallowed, so it never
            // reaches the code that reported the result.
            try {
                view.onCreateSuccess();
            } catch (Exception e) {
                L.e("ShortcutViewDecorator", e.getMessage(), e);
            }
        }
    }

    @Override
    public void showConfirmDialog(IShortcutPlugin.Params params) {
        // Each call replaces the stored task, and the task reaches this decorator only through a
        // WeakReference.
        this.deviceDialogTask = new DeviceDialogTask(this, params);
        if (!ThreadUtils.isMainThread()) {
            L.w("ShortcutViewDecorator", "Thread is not UI Thread!!!");
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            this.handler.post(this.deviceDialogTask);
            return;
        }
        this.deviceDialogTask.run();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (this.context instanceof AppCompatActivity) {
            Lifecycle lifecycle = this.lifecycle;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
        this.context = null;
        this.lifecycle = null;
        this.view = null;
        // Queued tasks are removed so that a post made just before destruction does not show a
        // dialog or toast afterwards.
        Handler handler = this.handler;
        if (handler != null) {
            try {
                handler.removeCallbacks(this.deviceDialogTask);
                this.handler.removeCallbacks(this.successToastTask);
            } catch (Exception e) {
                L.e("ShortcutViewDecorator", e.getMessage(), e);
            }
        }
        Dialog dialog = this.dialog;
        // Dismissing only a showing dialog leaves an already closed one alone; the dialog field
        // itself is not set to null here.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.deviceDialogTask = null;
        this.presenter = null;
    }

    @Override
    public void onCreateFail() {
        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle == null || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            L.w("ShortcutViewDecorator", "view is destroyed");
            return;
        }
        Context context = this.context;
        if (context != null) {
            ToastUtil.showToast(context, ShortcutStrings.commonbiz_shortcut_create_fail);
        }
        Contract.View view = this.view;
        if (view != null) {
            try {
                view.onCreateFail();
            } catch (Exception e) {
                L.e("ShortcutViewDecorator", e.getMessage(), e);
            }
        }
    }

    /**
     * Builds and shows the confirm dialog on the main thread. Because the decorator is held only
     * weakly, a queued task does not keep it reachable; if the decorator has been collected, run
     * returns without showing anything.
     */
    public static class DeviceDialogTask implements Runnable {

        public IShortcutPlugin.Params params;
        public WeakReference<ViewDecorator> decoratorRef;

        public DeviceDialogTask(ViewDecorator decorator, IShortcutPlugin.Params params) {
            this.decoratorRef = new WeakReference<>(decorator);
            this.params = params;
        }

        @Override
        public void run() {
            IShortcutPlugin.Params params = this.params;
            // With null params the task does nothing at all.
            if (params != null) {
                Context ownerContext = params.getOwnerContext();
                // The content view, strings and colours all come from the params' owner context,
                // not the decorator's context.
                View contentView = LayoutInflater.from(ownerContext).inflate(ShortcutLayouts.shortcut_dialog_add_device_shortcut, null, false);
                ((TextView) contentView.findViewById(ShortcutIds.shortcut_device_tv_label)).setText(this.params.getLabel());
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(ShortcutIds.shortcut_device_iv_icon);
                // The device icon is drawn with corners rounded at a radius of 4 pixels.
                simpleDraweeView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(ownerContext.getResources()).setRoundingParams(RoundingParams.fromCornersRadius(4.0f)).build());
                simpleDraweeView.setImageBitmap(this.params.icon());
                String title = ownerContext.getString(ShortcutStrings.commonbiz_device_shortcut_create_dialog_title);
                // The tip message is formatted with the app name taken from the app config.
                String message = ownerContext.getString(ShortcutStrings.ty_device_shortcut_create_dialog_tip, MicroContext.getAppConfig().getAppName());
                String confirmText = ownerContext.getString(ShortcutStrings.commonbiz_device_shortcut_create_dialog_positive);
                String cancelText = ownerContext.getString(ShortcutStrings.commonbiz_device_shortcut_create_dialog_negative);
                int buttonTextColor = ContextCompat.getColor(ownerContext, ShortcutColors.ty_theme_color_b4_n1);
                int buttonBgColor = ContextCompat.getColor(ownerContext, ShortcutColors.ty_theme_color_b4_n2);
                // This check comes after the content view is built, so a collected decorator
                // discards that work.
                if (this.decoratorRef == null) {
                    return;
                }
                ViewDecorator viewDecorator = this.decoratorRef.get();
                if (viewDecorator == null) {
                    return;
                }
                Dialog dialog = viewDecorator.dialog;
                // At most one confirm dialog is held: a showing earlier one is dismissed before
                // the new one replaces it.
                if (dialog != null && dialog.isShowing()) {
                    viewDecorator.dialog.dismiss();
                }
                // The returned dialog is stored on the decorator so that destroy and the next
                // confirm can dismiss it.
                viewDecorator.dialog = FamilyDialogUtils.F(ownerContext, title, message, false, confirmText, cancelText, buttonTextColor, buttonBgColor, true, false, false, true, contentView, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        if (DeviceDialogTask.this.decoratorRef == null) {
                            return true;
                        }
                        ViewDecorator decorator = (ViewDecorator) DeviceDialogTask.this.decoratorRef.get();
                        if (decorator == null) {
                            return true;
                        }
                        if (decorator.presenter != null) {
                            decorator.presenter.createShortcut(DeviceDialogTask.this.params);
                            return true;
                        }
                        L.w("ShortcutViewDecorator", "unbelievable, mPresenter is null, pls check it construct or activity is destroyed!!!");
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Shows the create-success toast using the params' owner context; null params show nothing.
     * Unlike the dialog task, it holds no reference to the decorator.
     */
    public static class SuccessToastTask implements Runnable {
        public IShortcutPlugin.Params params;

        public SuccessToastTask(IShortcutPlugin.Params params) {
            this.params = params;
        }

        @Override
        public void run() {
            IShortcutPlugin.Params params = this.params;
            if (params != null) {
                Context ownerContext = params.getOwnerContext();
                ToastUtil.showToast(ownerContext, ownerContext.getString(ShortcutStrings.commonbiz_shortcut_create_suc));
            }
        }
    }
}
