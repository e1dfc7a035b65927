/*
 * The Builder gathers the permissions, tip and listeners, and build freezes them into this object.
 * request either asks at once or first shows the tip dialog, whose confirm button leads to the
 * same ask. ask hands the permissions to ThingPermission, and its callbacks relay each answer to
 * the PermissionUIListener. Once every permission is granted, or any is denied, finish checks
 * every permission again and reports the final state to the listener and the ResultCallback.
 * Cancelling the tip ends the request without any result callback.
 */
package com.calverex.smart.permission.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.callback.PermissionListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions, first showing a tip that says why when one is set:
 * {@code new ThingPermissionUI.Builder(activity).setPermissions(...).setPermissionListener(...).build().request()}.
 * The tip's confirm button asks through {@link ThingPermission}, its cancel button asks nothing.
 * The short names of a minified build (m, r) are the same calls.
 */
public class ThingPermissionUI {

    /** Told once the request is over whether every permission is granted. */
    public interface ResultCallback {
        void onResult(boolean allGranted);
    }

    private final Activity activity;
    private final String[] permissions;
    private final String tip;
    private final boolean showTip;
    private final PermissionUIListener listener;
    private final PermissionUIDismissListener dismissListener;
    private final ResultCallback resultCallback;
    private AlertDialog tipDialog;

    private ThingPermissionUI(Builder builder) {
        activity = builder.activity;
        // The list is copied into an array, so changing the Builder after build does not alter
        // this request.
        permissions = builder.permissions.toArray(new String[0]);
        tip = builder.tip;
        showTip = builder.showTip;
        listener = builder.listener;
        dismissListener = builder.dismissListener;
        resultCallback = builder.resultCallback;
    }

    /** Shows the tip when there is one and permissions are missing, else asks at once. */
    public void request() {
        // Asks at once when the tip is switched off, its text is empty, every permission is
        // already held, or the activity is finishing. For example, setTip("", true) asks without
        // any dialog.
        if (!showTip || TextUtils.isEmpty(tip) || ThingPermission.hasPermissions(activity, permissions)
                || activity.isFinishing()) {
            ask();
            return;
        }
        tipDialog = new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (dismissListener != null) {
                        dismissListener.onConfirm();
                    }
                    ask();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (dismissListener != null) {
                        dismissListener.onCancel();
                    }
                })
                .setOnDismissListener(dialog -> {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                })
                .create();
        tipDialog.show();
    }

    public void show() {
        request();
    }

    /** Closes the tip if it shows. */
    public void dismiss() {
        // Safe to call when no tip was shown; the reference is dropped either way.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }

    private void ask() {
        ThingPermission.with(activity).permission(permissions).listener(new PermissionListener() {
            @Override
            public void onGranted(List<String> granted, boolean isAllGranted) {
                if (listener != null) {
                    listener.onGranted(granted, isAllGranted);
                }
                // A partial grant does not finish here; the request finishes when the denial
                // arrives.
                if (isAllGranted) {
                    finish();
                }
            }

            @Override
            public void onDenied(List<String> denied) {
                if (listener != null) {
                    listener.onDenied(denied);
                }
                // Any denial ends the request, even if other permissions in the batch were
                // granted.
                finish();
            }
        }).request();
    }

    /**
     * Rebuilds the outcome from the permissions held now rather than from the callback lists, with
     * results in the same order as permissions. Example: for [CAMERA, LOCATION] with only CAMERA
     * held, results are [GRANTED, DENIED], denied is [LOCATION], and both callbacks get false.
     * With no permissions at all, denied stays empty and all granted is reported as true.
     */
    private void finish() {
        int[] results = new int[permissions.length];
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = ThingPermission.hasPermission(activity, permissions[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (!granted) {
                denied.add(permissions[i]);
            }
        }
        if (listener != null) {
            listener.onRequestPermissionsResult(permissions, results);
            listener.onResult(denied, denied.isEmpty());
        }
        if (resultCallback != null) {
            resultCallback.onResult(denied.isEmpty());
        }
    }

    /**
     * Every setter returns the Builder, and the permission setters append, so repeated calls add
     * up and keep duplicates.
     */
    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private String tip;
        private boolean showTip;
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;
        private ResultCallback resultCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... names) {
            permissions.addAll(Arrays.asList(names));
            return this;
        }

        public Builder permission(String... names) {
            return setPermissions(names);
        }

        /**
         * m, r and permission are other names for setPermissions.
         */
        public Builder m(String... names) {
            return setPermissions(names);
        }

        public Builder r(String... names) {
            return setPermissions(names);
        }

        /** The tip shown before asking; only when show is true. */
        public Builder setTip(String tip, boolean show) {
            // The tip shows only when show is true and the text is not empty; see request.
            this.tip = tip;
            this.showTip = show;
            return this;
        }

        public Builder setResultCallback(ResultCallback callback) {
            this.resultCallback = callback;
            return this;
        }

        public Builder setPermissionListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * listener and setListener are other names for setPermissionListener; the last one called
         * wins.
         */
        public Builder listener(PermissionUIListener listener) {
            return setPermissionListener(listener);
        }

        public Builder setListener(PermissionUIListener listener) {
            return setPermissionListener(listener);
        }

        public Builder setDismissListener(PermissionUIDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public ThingPermissionUI build() {
            return new ThingPermissionUI(this);
        }
    }
}
