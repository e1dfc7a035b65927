/*
 * Singleton wrapper around the QQ SDK's Tencent object, used for sharing to QQ or Qzone. init must
 * run before share, because share calls the tencent field directly. share keeps its
 * QQShareListener in a field because results arrive later through onActivityResult, which
 * ShareHelper forwards. onDestroy drops that listener, so a stale result reaches no callback.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tuya.share.core.model.SharePlatform;

import unnamed.ShareInfo;
import unnamed.ShareUtils;

/**
 * note: QQ分享助手
 */
enum QQShareHelper implements IShare {
    INSTANCE;

    /**
     * 分享控制对象
     */
    private Tencent tencent;
    /**
     * Tencent set的回调，专门在onActivityResult里使用
     */
    private IUiListener shareListener;

    void init(@NonNull Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId of QQ must not be empty!");
        }
        // The instance is stored in the enum singleton, so every later share uses it until init
        // runs again.
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
    }

    public void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo, @Nullable ShareCallback callback) {
        if (!ShareUtils.isQQInstalled(activity)) {
            if (callback != null) {
                callback.onError(10000, activity.getString(R.string.share_qq_uninstall));
            }
            return;
        }
        // Replaced on every share; only the newest listener receives onActivityResult data.
        shareListener = new QQShareListener(callback);
        // For any other platform the listener stays set but nothing is sent, so the callback is
        // never called.
        if (shareInfo.getPlatform() == SharePlatform.QQ) {
            tencent.shareToQQ(activity, shareInfo.getParams(), shareListener);
        } else if (shareInfo.getPlatform() == SharePlatform.QZONE) {
            tencent.shareToQzone(activity, shareInfo.getParams(), shareListener);
        }
    }

    public void onDestroy() {
        shareListener = null;
    }

    //==================================== call from ShareHelper ====================================

    /**
     * {@link Tencent#onActivityResultData(int, int, Intent, IUiListener)}
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    /**
     * Translates SDK results to ShareCallback: onError becomes code 10008 with the SDK's message,
     * while onCancel and onComplete pass straight through. A null callback makes each of them a
     * no-op.
     */
    static class QQShareListener implements IUiListener {

        private ShareCallback callback;

        QQShareListener(@Nullable ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                callback.onError(10008, uiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onComplete(Object response) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

}
