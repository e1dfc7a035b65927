/*
 * React Native native module, exposed to JavaScript as "TYRCTSpeakerManager", that offers a
 * speakerScheme constant, a QQ support check and QQ or QQ Music login entry points. doQQMusicLogin
 * sets up QQMusicAuthManager from string resources the first time it runs. It then shows a loading
 * indicator on the UI thread and starts the login. The JavaScript side is answered through at most
 * one of its two callbacks, guarded by successCallOnce. Activity results reach QQMusicAuthManager
 * through one ActivityEventListener, registered on the first call and kept for the module's life.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.QQAuthResultListener;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.QQLoginProvider;
import unnamed.QQMusicAuthManager;
import unnamed.R;
import unnamed.RNEventEmitter;

public class TYRCTSpeakerManager extends ReactContextBaseJavaModule implements ITYRCTSpeakerManagerSpec {

    /**
     * Reset to false at the start of each QQ Music login and set to true once either callback
     * fires. A later report from the auth manager then cannot invoke a React Native callback a
     * second time. The field is shared, so a new login resets it for any earlier one still
     * pending.
     */
    boolean successCallOnce = false;

    /**
     * Created and registered only once, on the first QQ Music login that finds a live activity.
     */
    private ActivityEventListener activityEventListener;

    @Override
    public String getName() {
        return "TYRCTSpeakerManager";
    }

    public TYRCTSpeakerManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public @Nullable Map<String, Object> getConstants() {
        AppMethodBeat.i(7498);
        final Map<String, Object> constants = new HashMap();

        // The resource is read each time React Native asks for constants, and JavaScript sees the
        // value under the key speakerScheme.
        constants.put("speakerScheme", getReactApplicationContext().getString(R.string.speakerScheme));

        AppMethodBeat.o(7498);
        return constants;
    }

    @ReactMethod
    public void isQQSupported(Callback res) {
        AppMethodBeat.i(7499);
        ITuyaQQLogin login = QQLoginProvider.getQQLogin();
        // A null provider and a provider that reports no support both answer false.
        if (null != login && login.isSupported()) {
            res.invoke(true);
        } else {
            res.invoke(false);
        }
        AppMethodBeat.o(7499);
    }

    @ReactMethod
    public void doQQLogin(String uuid, Callback REJECT, Callback res) {
        AppMethodBeat.i(7500);
        // The uuid and REJECT arguments are not used here: res receives an empty map, and a null
        // res means JavaScript gets no answer.
        if (res != null) {
            res.invoke(Arguments.createMap());
        }
        AppMethodBeat.o(7500);
    }

    /**
     * 正在调用qq音乐授权的页面
     */
    @ReactMethod
    public void doQQMusicLogin(String uuid, final Callback res, final Callback error) {
        AppMethodBeat.i(7501);
        // When there is no live activity, nothing runs and the error callback is invoked.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            successCallOnce = false;
            // Credentials are read from the current activity's resources only while the manager
            // reports itself uninitialized.
            if (!QQMusicAuthManager.initialized) {
                String tinyAppId = getCurrentActivity().getString(R.string.qqAppKey);
                String appId = getCurrentActivity().getString(R.string.qqMusicAppId);
                String keyId = getCurrentActivity().getString(R.string.qqMusicPubKey);
                String secret = getCurrentActivity().getString(R.string.qqMusicPrivateKey);

                // fall back to the locally bundled values when the configured ones are empty
                if (appId == null || "".equals(appId)) {
                    appId = getCurrentActivity().getString(R.string.qqMusicAppID);
                }
                if (keyId == null || "".equals(keyId)) {
                    keyId = getCurrentActivity().getString(R.string.qqMusicAppPubilcKey);
                }
                if (secret == null || "".equals(secret)) {
                    secret = getCurrentActivity().getString(R.string.qqMusicLocalPrivateKey);
                }
                // Only tinyAppId is logged; the other credential values are not written to the
                // log.
                L.d("FamilyFragment", "appId=" + tinyAppId);
                // The argument order is context, an empty string, tinyAppId, appId, secret and
                // then keyId, so secret comes before keyId even though it is read after it.
                QQMusicAuthManager.init(getReactApplicationContext().getApplicationContext(), "", tinyAppId, appId, secret, keyId);

            }
            // React methods are not called on the UI thread, so the loading indicator is posted
            // there, and only while the activity is still alive.
            if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(7492);
                        ProgressUtils.showLoading(getCurrentActivity());
                        AppMethodBeat.o(7492);
                    }
                });
            }
            QQMusicAuthManager.login(getCurrentActivity(), uuid, new QQAuthResultListener() {
                @Override
                public void onAuthSuccess(boolean success, final Map<String, Object> data) {
                    AppMethodBeat.i(7495);
                    // If success is false, neither callback is invoked, but the loading indicator
                    // is still hidden below.
                    if (success && !successCallOnce) {
                        successCallOnce = true;
                        res.invoke(RNEventEmitter.toWritableMap(data));
                    }

                    // The indicator is hidden whether or not a callback fired, so a repeated
                    // report still clears it.
                    if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(7493);
                                ProgressUtils.hideLoading();
                                AppMethodBeat.o(7493);
                            }
                        });
                    }
                    AppMethodBeat.o(7495);
                }

                @Override
                public void onAuthFailure(boolean success, final Map<String, Object> data) {
                    AppMethodBeat.i(7496);
                    // The success argument is ignored here. Failure invokes error unless a success
                    // or an earlier failure already answered.
                    if (!successCallOnce) {
                        successCallOnce = true;
                        error.invoke(RNEventEmitter.toWritableMap(data));
                    }
                    if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(7494);
                                ProgressUtils.hideLoading();
                                AppMethodBeat.o(7494);
                            }
                        });
                    }
                    AppMethodBeat.o(7496);
                }
            });
            // One listener is registered on the first call and kept, so repeated logins do not add
            // duplicate forwarders. It passes every activity result to QQMusicAuthManager.
            if (activityEventListener == null) {
                // Every result, whatever its request code, is forwarded so QQMusicAuthManager can
                // pick out its own.
                activityEventListener = new ActivityEventListener() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    AppMethodBeat.i(7497);
                    QQMusicAuthManager.onActivityResult(requestCode, resultCode, data);
                    AppMethodBeat.o(7497);
                }

                @Override
                public void onNewIntent(Intent intent) {

                }
                };
                getReactApplicationContext().addActivityEventListener(activityEventListener);
            }
        } else {
            error.invoke(Arguments.createMap());
        }
        AppMethodBeat.o(7501);
    }

}
