/*
 * Turns mini-app scope names into Android runtime permissions and reports the outcome through
 * success and fail channel callbacks. authorizeStatus only checks, while authorize also asks the
 * user. authorize parks its callbacks in callbacks under a generated request code until
 * onRequestPermissionsResult delivers the outcome and removes them. Permission checks run through
 * a chain of version-specific checkers that is rebuilt on each call. getSetting gathers several
 * scopes into one map, and the two policy methods forward unchanged to the AuthorizePolicyManager
 * singleton.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.CallbackBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AbsPermissionChain;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android10AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android12AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android13AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android6AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AndroidDefaultCheckPermission;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限管理
 */
public class TUNIAuthorizeManager extends ThingBaseUniPlugin implements ITUNIAuthorizeManagerSpec, ITUNIPermissionCallback {

    /**
     * Pending permission requests, keyed by request code. authorize adds an entry just before
     * asking and onRequestPermissionsResult removes it, so an entry lives only while a system
     * dialog is outstanding.
     */
    private SparseArray<CallbackBean> callbacks = new SparseArray<>(2);

    public TUNIAuthorizeManager(TUNIContext context) {
        super(context);
    }

    /**
     * Reports whether every permission behind the scope is already granted, without prompting. A
     * missing Activity fails first, then scope.userInfo succeeds, unknown scopes fail as undefined
     * and an empty permission list succeeds. Otherwise the version-aware check picks success or
     * APP_NO_PERMISSION_ERROR.
     */
    public void authorizeStatus(AuthorizeBean authorizeBean,
                                ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        // check Activity is valid
        final Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // Must come before getPermissions, which has no case for scope.userInfo and would
        // otherwise report it as an undefined scope.
        if (TextUtils.equals(authorizeBean.scope, "scope.userInfo")) {
            TUNIResultUtil.sendSuccess(success);
            return;
        }

        final String[] permissions = getPermissions(authorizeBean.scope);
        if (permissions == null) {
            // undefined scope
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }

        // Empty means nothing needs granting, for example scope.writePhotosAlbum on API 33 and
        // above.
        if (permissions.length == 0) {
            TUNIResultUtil.sendSuccess(success);
            return;
        }

        // check has permission
        if (checkHasAllPermission(activity, permissions)) {
            TUNIResultUtil.sendSuccess(success);
        } else {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }

    }

    /**
     * Same decision order as authorizeStatus, but a missing permission leads to a system request
     * instead of a failure. The answer arrives later in onRequestPermissionsResult, which finds
     * these callbacks again by request code.
     */
    public void authorize(AuthorizeBean authorizeBean,
                          ITUNIChannelCallback<ThingPluginResult> success,
                          ITUNIChannelCallback<ThingPluginResult> fail) {
        final Activity activity = getActivity();
        if (activity == null) {
            // activity is invalid
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        if (TextUtils.equals(authorizeBean.scope, "scope.userInfo")) {
            TUNIResultUtil.sendSuccess(success);
            return;
        }

        final String[] permissions = getPermissions(authorizeBean.scope);

        if (permissions == null) {
            // undefined scope
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }

        if (permissions.length == 0) {
            TUNIResultUtil.sendSuccess(success);
            return;
        }


        // check has permission
        if (checkHasAllPermission(activity, permissions)) {
            TUNIResultUtil.sendSuccess(success);
            return;
        }

        // The entry is stored before requestPermissions so that it already exists when the
        // asynchronous result comes back with this code.
        final int requestCode = RequestCodeGenerator.generate();

        CallbackBean callbackBean = new CallbackBean();
        callbackBean.fail = fail;
        callbackBean.success = success;
        callbacks.put(requestCode, callbackBean);

        // request permission
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Consent state lives in the shared singleton, so every plugin instance sees the same cached
     * policy state.
     */
    public void authorizePolicy(@NonNull AuthorizePolicyReqBean reqBean,
                                ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> successCallback,
                                ITUNIChannelCallback<ThingPluginResult> failCallback) {
        AuthorizePolicyManager.getInstance().submitPolicy(reqBean, successCallback, failCallback);
    }

    public void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean reqBean,
                                      ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> successCallback,
                                      ITUNIChannelCallback<ThingPluginResult> failCallback) {
        AuthorizePolicyManager.getInstance().queryPolicyStatus(reqBean, successCallback, failCallback);
    }

    /**
     * Builds a scope-to-granted map for scope.userInfo, scope.userLocation and
     * scope.writePhotosAlbum and sends it as a SettingBean. userInfo comes from the mini-app
     * permission service: a return of 0 counts as granted and an absent service counts as not
     * granted. The other two scopes go through authorizeStatus.
     */
    public void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Map<String, Boolean> authMap = new HashMap<String, Boolean>();

        // userinfo
        AbsMiniAppPermissionService permissionService = (AbsMiniAppPermissionService) MicroContext.getService(AbsMiniAppPermissionService.class.getName());
        if (permissionService != null) {
            authMap.put("scope.userInfo", permissionService.checkPermission(context, context.getId(), "scope.userInfo") == 0);
        } else {
            authMap.put("scope.userInfo", false);
        }

        // userLocation
        getAuthorizeStatus("scope.userLocation", authMap, fail);

        // writePhotosAlbum
        getAuthorizeStatus("scope.writePhotosAlbum", authMap, fail);

        SettingBean settingBean = new SettingBean();
        settingBean.authSetting = authMap;
        TUNIResultUtil.sendSuccessData(success, settingBean);
    }


    /**
     * 获取权限状态
     */
    private void getAuthorizeStatus(String scope, Map<String, Boolean> map, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Runs authorizeStatus for one scope and records true on success. On failure it reads
        // errorCode from the failure result. Code 9004 records false. Any other code sends
        // UNDEFINED_SCOPE_PERMISSION_ERROR to failCallback and leaves the scope out of the map. An
        // unparsable result is rethrown as a RuntimeException.
        AuthorizeBean userLocationReq = new AuthorizeBean();
        userLocationReq.scope = scope;
        authorizeStatus(userLocationReq, success -> map.put(scope, true), failed -> {
            try {
                JSONObject jsonObject = new JSONObject(failed);
                int errorCode = jsonObject.getInt("errorCode");
                if (errorCode == 9004) {
                    map.put(scope, false);
                } else {
                    TUNIResultUtil.sendPluginError(failCallback, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
                }
            } catch (JSONException exception) {
                throw new RuntimeException(exception);
            }
        });
    }

    /**
     * 获取权限对应的具体权限
     */
    @Nullable
    private String[] getPermissions(String scope) {
        // Returns null for unknown scopes, an empty array when none are required, and otherwise
        // permissions that must all be granted. For example, scope.userPreciseLocation needs both
        // coarse and fine location, and scope.bluetooth needs scan, advertise and connect.
        final String[] permissions;
        switch (scope) {
            case "scope.writePhotosAlbum":
                // Below API 33, saving to the album needs WRITE_EXTERNAL_STORAGE; from API 33 on,
                // the empty array makes callers treat the scope as granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                } else {
                    permissions = new String[]{};
                }
                break;
            case "scope.record":// 录音
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
            case "scope.userLocation":// 位置消息
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            case "scope.userLocationBackground":// 后台定位
                permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                break;
            case "scope.userPreciseLocation": // 获取用户的当前地理位置
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                break;
            case "scope.bluetooth":// 蓝牙
                permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
                break;
            case "scope.camera": // 相机权限
                permissions = new String[]{Manifest.permission.CAMERA};
                break;
            default:
                permissions = null;
        }
        return permissions;
    }

    /**
     * Request codes with no stored entry are ignored. Success needs every result granted, and the
     * entry is deleted after either outcome so each code is answered once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        CallbackBean callbackBean = callbacks.get(requestCode);
        if (callbackBean != null) {
            if (checkHasAllPermission(grantResults)) {
                TUNIResultUtil.sendSuccess(callbackBean.success);
            } else {
                TUNIResultUtil.sendPluginError(callbackBean.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            }
            callbacks.delete(requestCode);
        }
    }

    /**
     * 判断是否所有权限都已经授权
     */
    private boolean checkHasAllPermission(@NonNull int[] grantResults) {
        // check granted all permission
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                // A single denied result fails the whole request.
                if (result == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        // An empty results array counts as not granted.
        return false;
    }

    /**
     * 检查是否拥有权限
     */
    private boolean checkHasAllPermission(@NonNull final Activity activity, @NonNull String[] permissions) {
        // The chain is linked from the API 33 threshold down through 31, 29 and 23 to a KITKAT
        // default. The query always enters at the API 33 link, passing the device's SDK level and
        // the activity.
        AbsPermissionChain chain13 = new Android13AboveCheckPermission(Build.VERSION_CODES.TIRAMISU);
        AbsPermissionChain chain12 = new Android12AboveCheckPermission(Build.VERSION_CODES.S);
        AbsPermissionChain chain10 = new Android10AboveCheckPermission(Build.VERSION_CODES.Q);
        AbsPermissionChain chain6 = new Android6AboveCheckPermission(Build.VERSION_CODES.M);
        AbsPermissionChain chaindefault = new AndroidDefaultCheckPermission(Build.VERSION_CODES.KITKAT);
        chain13.setNext(chain12);
        chain12.setNext(chain10);
        chain10.setNext(chain6);
        chain6.setNext(chaindefault);

        return chain13.checkPermissions(Build.VERSION.SDK_INT, activity, permissions);
    }
}
