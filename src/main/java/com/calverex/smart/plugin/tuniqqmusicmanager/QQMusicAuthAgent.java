/*
 * Runs an authorization request against the QQ Music app's exported API service. start binds to
 * the service, and while binding fails it launches the QQ Music process and retries every 100 ms.
 * Once bound, it initialises the SDK and performs a handshake, and the handshake's result code
 * decides whether caller verification, login or the authorization request comes next. The
 * authorization response goes out as a QQMusicAuthResult on authCallback, while failures go out on
 * callback. The bound flag and api proxy are shared across calls and are cleared when the service
 * disconnects.
 */
package com.calverex.smart.plugin.tuniqqmusicmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.qqmusic.third.api.contract.CommonCmd;
import com.tencent.qqmusic.third.api.contract.IQQMusicApi;
import com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResult;

public class QQMusicAuthAgent {

    private final Context appContext;
    /**
     * Tied to the main looper, so the delayed reconnect attempts run on the main thread.
     */
    private final Handler handler;
    private boolean bound = false;
    /**
     * Binder proxy for the QQ Music API. It is set only between onServiceBound and
     * onServiceDisconnected, and handshake and requestAuth rely on it being set.
     */
    private IQQMusicApi api = null;
    ITUNIChannelCallback<ThingPluginResult<QQMusicAuthResult>> authCallback;
    ITUNIChannelCallback<ThingPluginResult> callback;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            QQMusicAuthAgent.this.onServiceBound(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing these makes the next connect call bind again instead of running the
            // handshake on a dead proxy.
            bound = false;
            api = null;
        }
    };

    public QQMusicAuthAgent(Context context, ITUNIChannelCallback<ThingPluginResult<QQMusicAuthResult>> authCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        this.authCallback = authCallback;
        this.callback = callback;
    }

    /**
     * Checks the handshake result and starts verification or login when needed
     *
     * @param bundle 回调结果
     * @return 是否成功
     */
    private boolean checkResult(Bundle bundle) {
        // Traced by case: code 5 starts caller verification and returns false, so handshake also
        // reports an error. Code 7 launches login but returns true, so requestAuth still runs.
        // Code 2 and a null bundle return false, and any other code returns true.
        if (bundle != null) {
            int resultCode = bundle.getInt("code");
            if (resultCode == 5) {
                // not yet verified
                verifyCallerIdentity();
                return false;
            } else if (resultCode == 7) {
                // not yet logged
                String clientID = "qqmusic$QQ_MUSIC_APP_ID://";
                CommonCmd.loginQQMusic(appContext, clientID);
                return true;
            } else if (resultCode == 2) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Handshake with the QQ Music API, then request authorization on success
     */
    private void handshake() {
        Bundle bundle = new Bundle();
        bundle.putInt("sdkVersionCode", 10000);
        // 业务端是手机端还是汽车端
        bundle.putString("platformType", "phone");

        // 进行握手
        Bundle result = null;
        try {
            // Any exception from this call, not only RemoteException, ends the flow with an error
            // on callback and no retry.
            result = api.execute("hi", bundle);
        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(callback, TUNIPluginError.INCORRECT_PARAM, "execute hi error");
            e.printStackTrace();
            return;
        }

        // 处理结果
        if (checkResult(result)) {
            requestAuth();
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(callback, TUNIPluginError.INCORRECT_PARAM, "result is error");
        }
    }


    /**
     * Connect the QQ Music API service.
     * If binding fails, start the QQ Music process and retry after 100ms
     */
    private void connect() {
        if (bound) {
            // Already bound, so the existing proxy is reused and only the handshake runs again.
            handshake();
        } else {
            // 这里的服务action是固定的，不要做改动和配置
            Intent intent = new Intent("com.tencent.qqmusic.third.api.QQMusicApiService");
            intent.setPackage("com.tencent.qqmusic");
            // bindService returns false when the service cannot be found or bound. In that case
            // the QQ Music process is started and connect runs again after 100 ms, repeating until
            // a bind succeeds. A successful bind carries on asynchronously in onServiceConnected.
            if (!appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                CommonCmd.startQQMusicProcess(appContext, "com.tencent.qqmusic");
                handler.postDelayed(() -> {
                    QQMusicAuthAgent.this.connect();
                }, 100);
            }
        }
    }

    private void onServiceBound(IBinder service) {
        bound = true;
        api = IQQMusicApi.Stub.asInterface(service);

        // 初始化SDK
        CommonCmd.init("phone");
        // Runs after CommonCmd.init. onServiceConnected is delivered on the main thread, so the
        // handshake's synchronous execute call runs there too.
        handshake();
    }

    /**
     * Request authorization from QQ Music and report the result to authCallback
     */
    private void requestAuth() {
        Bundle bundle = new Bundle();
        long ts = System.currentTimeMillis();
        // The current time in milliseconds goes through OpenIDHelper.getEncryptString and is sent
        // as encryptString, so each request carries a fresh value.
        String encrypt_str = OpenIDHelper.getEncryptString(String.valueOf(ts));
        bundle.putString("encryptString", encrypt_str);
        try {
            api.executeAsync("requestAuth", bundle, new IQQMusicApiCallback.Stub() {
                @Override
                public void onResult(Bundle bundle) throws RemoteException {
                    // The response arrives through the binder callback, and a null bundle is
                    // reported as an error on callback rather than on authCallback.
                    if (bundle == null) {
                        TUNIResultUtil.sendPluginErrorWithMsg(callback, TUNIPluginError.INCORRECT_PARAM, "Failed to obtain the response data");
                        return;
                    }

                    // 授权响应码
                    int code = bundle.getInt("code");
                    // 响应结果
                    String result = bundle.getString("result");
                    // 错误码
                    int errCode = bundle.getInt("errCode");
                    // 错误信息
                    String errMsg = bundle.getString("errMsg");
                    // All four fields are copied as received: missing keys read as 0 for the codes
                    // and null for the strings. The result is sent as success data whatever the
                    // values of code and errCode.
                    QQMusicAuthResult qqMusicAuthResult = new QQMusicAuthResult();
                    qqMusicAuthResult.code = code;
                    qqMusicAuthResult.result = result;
                    qqMusicAuthResult.errCode = errCode;
                    qqMusicAuthResult.errMsg = errMsg;
                    TUNIResultUtil.sendSuccessData(authCallback, qqMusicAuthResult);

                }
            });
        } catch (RemoteException e) {
            TUNIResultUtil.sendPluginErrorWithMsg(callback, TUNIPluginError.INCORRECT_PARAM, "requestAuth error");
            e.printStackTrace();
        }
    }

    private void verifyCallerIdentity() {
        long ts = System.currentTimeMillis();
        // Uses the same timestamp encryption as requestAuth, together with the verifyPromptText
        // string resource and this app's package name.
        CommonCmd.verifyCallerIdentity(
                appContext,
                appContext.getResources().getString(R.string.verifyPromptText),
                appContext.getPackageName(),
                OpenIDHelper.getEncryptString(String.valueOf(ts)),
                "qqmusic$QQ_MUSIC_APP_ID://"
        );
    }

    public void start() {
        connect();
    }
}
