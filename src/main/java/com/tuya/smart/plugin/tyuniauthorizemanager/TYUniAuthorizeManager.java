/*
 * Answers plugin authorization requests by mapping a scope name to Android runtime permissions and
 * reporting the result through success or fail callbacks. authorize checks the current grant state
 * through a chain of API-level checkers and succeeds at once if everything is held. Otherwise it
 * asks the system and stores the callbacks under a fresh request code. onRequestPermissionsResult,
 * received through the permission callback interface, looks up that code, reports the outcome once
 * and discards the entry. authorizeStatus uses the same mapping and check but never prompts.
 */
package com.tuya.smart.plugin.tyuniauthorizemanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.ITYUniPermissionCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.smart.plugin.tyuniauthorizemanager.bean.AuthorizeBean;
import com.tuya.smart.plugin.tyuniauthorizemanager.bean.CallbackBean;
import com.tuya.smart.plugin.tyuniauthorizemanager.bean.ScopeBean;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;

import unnamed.Api19Checker;
import unnamed.Api23Checker;
import unnamed.Api29Checker;
import unnamed.Api31Checker;
import unnamed.PermissionChecker;
import unnamed.RequestCodeGenerator;
import unnamed.TYUniBaseManager;
import unnamed.TYUniCallbackUtils;
import unnamed.TYUniContext;

public class TYUniAuthorizeManager extends TYUniBaseManager implements ITYUniAuthorizeManagerSpec, ITYUniPermissionCallback {

    /**
     * Pending requests keyed by request code. An entry lives from requestPermissions until its
     * result arrives.
     */
    private SparseArray<CallbackBean> callbacks;

    public TYUniAuthorizeManager(TYUniContext mTYUniContext) {
        super(mTYUniContext);
        callbacks = new SparseArray<>(2);
    }

    private boolean checkHasAllPermission(final int[] grantResults) {
        // An empty result array counts as not granted. Otherwise every entry must be granted, so
        // one denial fails the whole request.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String[] getPermissions(String scope) {
        if (TextUtils.isEmpty(scope)) {
            return null;
        }
        // Removes every "scope." occurrence, e.g. "scope.camera" becomes "camera". A bare "camera"
        // works too.
        scope = scope.replace("scope.", "");
        ScopeBean scopeBean = null;
        try {
            // valueOf matches names exactly and throws for names not in ScopeBean. That yields
            // null, which callers report as an undefined scope.
            scopeBean = ScopeBean.valueOf(scope);
        } catch (Exception e) {
            return null;
        }
        String[] permissions = null;
        switch (scopeBean) {
            case camera:
                permissions = new String[]{
                        Manifest.permission.CAMERA
                };
                break;
            case userLocation:
                permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                break;
            // Precise location asks for coarse location as well as fine.
            case userPreciseLocation:
                permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                break;
            case userLocationBackground:
                permissions = new String[]{
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
                break;
            case writePhotosAlbum:
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                break;
            case record:
                permissions = new String[]{
                        Manifest.permission.RECORD_AUDIO
                };
                break;
            case bluetooth:
                permissions = new String[]{
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT"
                };
                break;
            // Scopes that exist in ScopeBean but aren't listed here leave permissions null, which
            // is also reported as an undefined scope.
            default:
                break;
        }
        return permissions;
    }

    @Override
    public void authorize(@NonNull AuthorizeBean authorizeBean, @NonNull ITYUniChannelCallback<ThingPluginResult> onSuccess, @NonNull ITYUniChannelCallback<ThingPluginResult> onFail) {

        Activity activity = getActivity();
        if (activity == null) {
            TYUniCallbackUtils.error(onFail, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        String[] permissions = getPermissions(authorizeBean.scope);
        if (permissions == null) {
            TYUniCallbackUtils.error(onFail, TYUniPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }

        // Uses the overload that takes the activity and asks the checker chain, not the overload
        // that reads grant results.
        boolean checkHasAllPermission = checkHasAllPermission(activity, permissions);

        if (checkHasAllPermission) {
            TYUniCallbackUtils.success(onSuccess);
            return;
        }

        // Drawn before the version check, so on older systems a code is used up but never stored.
        int requestCode = RequestCodeGenerator.next();

        CallbackBean callbackBean = new CallbackBean();
        callbackBean.fail = onFail;
        callbackBean.success = onSuccess;

        // Before Android 6.0, permissions are granted at install time, so there is nothing to
        // request and the call succeeds directly. On newer systems the entry is stored before
        // requesting, so it already exists however soon the result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callbacks.put(requestCode, callbackBean);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            TYUniCallbackUtils.success(onSuccess);
        }
    }

    @Override
    public void authorizeStatus(@NonNull AuthorizeBean authorizeBean, @NonNull ITYUniChannelCallback<ThingPluginResult> onSuccess, @NonNull ITYUniChannelCallback<ThingPluginResult> onFail) {

        Activity activity = getActivity();
        if (activity == null) {
            TYUniCallbackUtils.error(onFail, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        String[] permissions = getPermissions(authorizeBean.scope);
        if (permissions == null) {
            TYUniCallbackUtils.error(onFail, TYUniPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }

        // Reports the current state only. A missing permission gives the no-permission error
        // without prompting the user.
        boolean checkHasAllPermission = checkHasAllPermission(activity, permissions);

        if (checkHasAllPermission) {
            TYUniCallbackUtils.success(onSuccess);
        } else {
            TYUniCallbackUtils.error(onFail, TYUniPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    /**
     * chain of responsibility
     * check permission
     */
    private boolean checkHasAllPermission(Activity activity, String[] permissions) {
        // Built fresh on every call, linked from API 31 down to 19, and started with the device's
        // SDK level.
        PermissionChecker chain4 = new Api31Checker(31);
        PermissionChecker chain3 = new Api29Checker(29);
        PermissionChecker chain2 = new Api23Checker(23);
        PermissionChecker chain1 = new Api19Checker(19);
        chain4.setNext(chain3);
        chain3.setNext(chain2);
        chain2.setNext(chain1);
        return chain4.check(Build.VERSION.SDK_INT, activity, permissions);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not found in the map are ignored.
        CallbackBean callbackBean = callbacks.get(requestCode);
        if (callbackBean != null) {
            if (checkHasAllPermission(grantResults)) {
                TYUniCallbackUtils.success(callbackBean.success);
            } else {
                TYUniCallbackUtils.error(callbackBean.fail, TYUniPluginError.APP_NO_PERMISSION_ERROR);
            }
            // Removed after reporting, so each request is answered exactly once and its callbacks
            // are released.
            callbacks.delete(requestCode);
        }
    }
}
