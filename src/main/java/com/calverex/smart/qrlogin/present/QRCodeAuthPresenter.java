/*
 * Drives the confirmation page for a scanned sign-in code through one login-core QR object made
 * with the presenter. checkToken asks what the token stands for, then either gives the page a
 * mini-app result or shows the current user's name for confirming. authorizeLogin then signs in
 * with the same token and reports success or failure. Each callback checks the view first, because
 * onDestroy clears it and may run before the core answers.
 */
package com.calverex.smart.qrlogin.present;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.user.bean.QRCodeResult;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingQRCodeLogin;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity;
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity;
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.qrlogin.view.IQRCodeAuthView;

/**
 * The QR sign-in confirmation: asks the login core what the scanned token stands for (a mini-app
 * page, or a sign-in of the signed-in user elsewhere) and, on the user's confirmation, signs that
 * other screen in with the token.
 */
public class QRCodeAuthPresenter {

    private final Context context;
    private IQRCodeAuthView view;
    /**
     * Both calls go through this one object, and onDestroy releases it.
     */
    private final IThingQRCodeLogin qrCodeLogin = ThingLoginCore.createQRCodeLogin();

    public QRCodeAuthPresenter(Context context, IQRCodeAuthView view) {
        this.context = context;
        this.view = view;
    }

    public void checkToken(String token) {
        qrCodeLogin.queryQRCodeInfo(new QRCodeInfoRequestEntity(token),
                new ILoginSdkCallback<QRCodeInfoResponseEntity>() {
                    @Override
                    public void onSuccess(QRCodeInfoResponseEntity info) {
                        if (view == null) {
                            return;
                        }
                        // A non-empty mini URL means the code opens a mini-app page, so the result
                        // goes to the page and no user name is shown. A null info or an empty URL
                        // falls through to the sign-in case.
                        if (info != null && !TextUtils.isEmpty(info.getMiniURL())) {
                            view.onScanResult(new QRCodeResult(info.getAppType(), info.getMiniURL()));
                            return;
                        }
                        User user = ThingHomeSdk.getUserInstance().getUser();
                        // With no signed-in user the page gets an empty name rather than null.
                        view.showUserName(user == null ? "" : user.getUsername());
                    }

                    @Override
                    public void onError(ThingLoginSdkException e) {
                        if (view != null) {
                            view.loginFail(e.getMessage());
                        }
                    }
                });
    }

    public void authorizeLogin(String token) {
        qrCodeLogin.loginOrRegisterByQRCode(new QRCodeAuthRequestEntity(token),
                new ILoginSdkCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.loginSuccess();
                        }
                    }

                    @Override
                    public void onError(ThingLoginSdkException e) {
                        if (view != null) {
                            view.loginFail(e.getMessage());
                        }
                    }
                });
    }

    public void onDestroy() {
        // The view is cleared before the core is destroyed, so any late callback finds no view and
        // does nothing.
        view = null;
        qrCodeLogin.onDestroy();
    }
}
