/*
 * Contract the QQ and WeChat helpers implement: start a share for a ShareInfo, and drop per-share
 * callback state in onDestroy.
 */
package com.tuya.share.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ShareInfo;

/**
 * 分享接口
 */
public interface IShare {

    void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo, @Nullable ShareCallback callback);

    void onDestroy();
}
