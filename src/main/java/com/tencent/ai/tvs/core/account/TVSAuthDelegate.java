/*
 * Implements AuthDelegate by passing each call to the LoginProxy singleton. WeChat login and token
 * checks go straight through. QQ login needs an Activity, so loginQQ takes a new request id,
 * stores a callback under it in the static map, and launches QQLoginActivity with that id. That
 * activity then calls the static onQQLoginActivityCreate, which starts the proxy login with the
 * activity, and then onQQLoginActivityResult, which removes the entry and forwards the result to
 * the proxy. The map is static so these static hooks, called from the activity, can reach it.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorReportEvent;
import unnamed.ProfileStoreApi;
import unnamed.UserInfo;

public class TVSAuthDelegate implements AuthDelegate {

    /**
     * An entry is added by loginQQ, read when the activity is created, and removed only when a
     * result arrives. An entry whose activity never delivers a result stays in the map.
     */
    private static final Map<Integer, LoginActivityCallback> callbacks;
    /**
     * incrementAndGet from 0 yields 1, 2, 3 and so on. These ids stay positive, which passes the
     * reqId < 0 check in QQLoginActivity.
     */
    private final AtomicInteger reqIdCounter;
    private final LoginProxy loginProxy;

    static {
        AppMethodBeat.i(10860);
        callbacks = new TreeMap<>();
        AppMethodBeat.o(10860);
    }

    public TVSAuthDelegate() {
        AppMethodBeat.i(10851);
        reqIdCounter = new AtomicInteger(0);
        loginProxy = LoginProxy.getInstance();
        AppMethodBeat.o(10851);
    }

    /**
     * put replaces any callback already stored under the same id.
     */
    private static void registerCallback(int reqId, LoginActivityCallback callback) {
        AppMethodBeat.i(10848);
        DMLog.log("TVSAuthDelegate", "addQQLoginActivityCallback: reqId = [" + reqId + "], callback = [" + callback + "]");
        callbacks.put(reqId, callback);
        AppMethodBeat.o(10848);
    }

    /**
     * Uses get, not remove, so the entry is still there when onQQLoginActivityResult looks it up
     * later.
     */
    public static void onQQLoginActivityCreate(int reqId, Activity activity) {
        AppMethodBeat.i(10849);
        DMLog.log("TVSAuthDelegate", "onQQLoginActivityCreate: reqId = [" + reqId + "], activity = [" + activity + "]");
        LoginActivityCallback callback = callbacks.get(reqId);
        if (callback != null) {
            callback.onActivityCreate(activity);
        } else {
            NewReportManager.getInstance().report(new ErrorReportEvent(20008, "TVSAuthDelegate#onQQLoginActivityCreate: callback not found"));
        }
        AppMethodBeat.o(10849);
    }

    /**
     * Uses remove, so each id is handled once. A second result for the same id finds nothing and
     * is reported as error 20008.
     */
    public static void onQQLoginActivityResult(int reqId, int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(10850);
        DMLog.log("TVSAuthDelegate", "onQQLoginActivityResult: reqId = [" + reqId + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        LoginActivityCallback callback = callbacks.remove(reqId);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        } else {
            NewReportManager.getInstance().report(new ErrorReportEvent(20008, "TVSAuthDelegate#onQQLoginActivityResult: callback not found"));
        }
        AppMethodBeat.o(10850);
    }

    @Override
    public void loginWx(final TVSCallback callback) {
        AppMethodBeat.i(10852);
        DMLog.log("TVSAuthDelegate", "tvsWXLogin: callback = [" + callback + "]");
        // WeChat login needs no host Activity, so null is passed.
        loginProxy.tvsLogin(ELoginPlatform.WX, null, callback);
        AppMethodBeat.o(10852);
    }

    @Override
    public void refreshWxToken(final TVSCallback callback) {
        AppMethodBeat.i(10853);
        DMLog.log("TVSAuthDelegate", "tvsWXTokenRefresh: callback = [" + callback + "]");
        // refreshWxToken and verifyQQToken make the same call, and neither passes a platform.
        loginProxy.tvsTokenVerify(callback);
        AppMethodBeat.o(10853);
    }

    @Override
    public void verifyQQToken(final TVSCallback callback) {
        AppMethodBeat.i(10854);
        DMLog.log("TVSAuthDelegate", "tvsQQTokenVerify: callback = [" + callback + "]");
        loginProxy.tvsTokenVerify(callback);
        AppMethodBeat.o(10854);
    }

    @Override
    public void loginQQ(final TVSCallback callback) {
        AppMethodBeat.i(10855);
        DMLog.log("TVSAuthDelegate", "tvsQQOpenLogin: callback = [" + callback + "]");
        // The callback is registered before the activity starts, because QQLoginActivity.onCreate
        // looks it up. In the reverse order, the lookup would fail and "callback not found" would
        // be reported.
        int reqId = reqIdCounter.incrementAndGet();
        registerCallback(reqId, new LoginActivityCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                AppMethodBeat.i(10876);
                // Login starts with QQLoginActivity as its host, so the result returns to that
                // activity's onActivityResult and from there to the method below.
                loginProxy.tvsLogin(ELoginPlatform.QQOpen, activity, callback);
                AppMethodBeat.o(10876);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                AppMethodBeat.i(10877);
                loginProxy.onActivityResult(requestCode, resultCode, data);
                AppMethodBeat.o(10877);
            }
        });
        // Started from the application context, so a new task is required
        Intent intent = new Intent(loginProxy.getAppContext(), QQLoginActivity.class);
        // The key must match the "REQ_ID" that QQLoginActivity reads, or the activity sees -1 and
        // closes.
        intent.putExtra("REQ_ID", reqId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginProxy.getAppContext().startActivity(intent);
        AppMethodBeat.o(10855);
    }

    @Override
    public void logout() {
        AppMethodBeat.i(10856);
        DMLog.log("TVSAuthDelegate", "tvsLogout");
        loginProxy.logout();
        AppMethodBeat.o(10856);
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        AppMethodBeat.i(10857);
        DMLog.log("TVSAuthDelegate", "getAccountInfo");
        TVSAccountInfo info = loginProxy.getLoginInfo().getAccountInfo();
        AppMethodBeat.o(10857);
        return info;
    }

    @Override
    public UserInfo getUserInfo() {
        AppMethodBeat.i(10858);
        DMLog.log("TVSAuthDelegate", "getUserInfo");
        ProfileStoreApi profileStore = loginProxy.getProfileStore();
        // A new UserInfo is built on each call from the current profile store values, so later
        // changes to the store do not reach an object already returned.
        UserInfo userInfo = new UserInfo();
        userInfo.setNickName(profileStore.getNickName());
        userInfo.setHeadImgUrl(profileStore.getHeadImgUrl());
        // Only the WX platform gives account type 0. Every other platform, including null, gives
        // 1.
        userInfo.setAccountType((loginProxy.getLoginInfo().getPlatform() == ELoginPlatform.WX) ? 0 : 1);
        userInfo.setPhoneNumber(profileStore.getPhoneNumber());
        userInfo.setSex(profileStore.getSex());
        AppMethodBeat.o(10858);
        return userInfo;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        AppMethodBeat.i(10859);
        DMLog.log("TVSAuthDelegate", "tvsSetPhoneNumber: phoneNumber = [" + phoneNumber + "]");
        loginProxy.getProfileStore().setPhoneNumber(phoneNumber);
        AppMethodBeat.o(10859);
    }

    /**
     * The two hooks run in order for each request: onActivityCreate first, then onActivityResult.
     */
    interface LoginActivityCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onActivityCreate(Activity activity);
    }

}
