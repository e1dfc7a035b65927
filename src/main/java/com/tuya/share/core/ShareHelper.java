/*
 * Public entry point that routes a share to the WeChat, QQ or Weibo helper singletons. init passes
 * each configured app id to its helper and records which platforms were set up. share dispatches
 * on ShareInfo.getPlatform to the per-platform methods; each one checks the network, calls clear
 * so no earlier callback receives this result, and then delegates. Results come back only if the
 * host forwards onActivityResult (QQ), onNewIntent (Weibo) and onResponse (WeChat) from its
 * components.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tuya.share.core.model.SharePlatform;

import java.util.Map;
import java.util.Set;

import unnamed.ShareInfo;
import unnamed.ShareUtils;

/**
 * 全平台分享助手
 */
public enum ShareHelper {
    INSTANCE;

    /**
     * These flags start false and only init sets them to true, for platforms present in the map;
     * nothing resets them.
     */
    public boolean hasWecht = false;
    public boolean hasQQ = false;
    public boolean hasWeibo = false;
    //==================================== init ====================================

    public void init(@NonNull Context context, @NonNull Map<SharePlatform, String> platform2Id) {
        Set<Map.Entry<SharePlatform, String>> entries = platform2Id.entrySet();
        for (final Map.Entry<SharePlatform, String> entry : entries) {
            // Both WeChat keys feed one helper, so a map holding both runs its init twice and the
            // app id visited last stays in effect. Keys not listed here are ignored.
            switch (entry.getKey()) {
                case WECHAT_SESSION:
                case WECHAT_TIMELINE:
                    hasWecht = true;
                    WechatShareHelper.INSTANCE.init(context, entry.getValue());
                    break;
                case QQ:
                case QZONE:
                    hasQQ = true;
                    QQShareHelper.INSTANCE.init(context, entry.getValue());
                    break;
                case WEIBO:
                    hasWeibo = true;
                    WeiboHelper.INSTANCE.init(context, entry.getValue());
                    break;
            }
        }
    }

    //==================================== call this ====================================

    /**
     * 分享统一入口
     */
    public void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo,
                      @Nullable ShareCallback callback) {
        // There is no default branch: a platform outside these cases does nothing, and the
        // callback is never called.
        switch (shareInfo.getPlatform()) {
            case WECHAT_SESSION:
            case WECHAT_TIMELINE:
                shareWechat(activity, shareInfo, callback);
                break;
            case QQ:
            case QZONE:
                shareQQ(activity, shareInfo, callback);
                break;
            case WEIBO:
                shareWeibo(activity, shareInfo, callback);
                break;
        }
    }

    /**
     * 分享到QQ
     */
    public void shareQQ(@NonNull Activity activity, @NonNull ShareInfo shareInfo,
                        @Nullable ShareCallback callback) {
        // With no network the callback gets 10007 and no helper state is touched.
        if (!ShareUtils.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onError(10007, activity.getString(R.string.share_network_error));
            }
            return;
        }
        // Runs after the network check, so a failed check leaves the previous share's callback in
        // place.
        clear();
        QQShareHelper.INSTANCE.share(activity, shareInfo, callback);
    }

    /**
     * 分享到微信
     */
    public void shareWechat(@NonNull Activity activity, @NonNull ShareInfo shareInfo,
                            @Nullable ShareCallback callback) {
        if (!ShareUtils.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onError(10007, activity.getString(R.string.share_network_error));
            }
            return;
        }
        clear();
        WechatShareHelper.INSTANCE.share(activity, shareInfo, callback);
    }

    /**
     * The callback is used only for the network error; the delegate receives no callback, so
     * success or cancel is not reported.
     */
    public void shareWechatSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo shareInfo,
                                                 @Nullable ShareCallback callback) {
        if (!ShareUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(10007, context.getString(R.string.share_network_error));
            }
            return;
        }
        clear();
        WechatShareHelper.INSTANCE.shareSingleImageWithoutSDK(context, shareInfo);
    }

    public void shareWechatMultipleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo shareInfo,
                                                   @Nullable ShareCallback callback) {
        if (!ShareUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(10007, context.getString(R.string.share_network_error));
            }
            return;
        }
        clear();
        WechatShareHelper.INSTANCE.shareMultipleImagesWithoutSDK(context, shareInfo);
    }

    /**
     * 分享到微博
     */
    public void shareWeibo(@NonNull Activity activity, @NonNull ShareInfo shareInfo,
                           @Nullable ShareCallback callback) {
        if (!ShareUtils.isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onError(10007, activity.getString(R.string.share_network_error));
            }
            return;
        }
        clear();
        WeiboHelper.INSTANCE.share(activity, shareInfo, callback);
    }

    /**
     * 跳转到微博分享
     */
    public void shareWeiboSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo shareInfo,
                                                @Nullable ShareCallback callback) {
        if (!ShareUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(10007, context.getString(R.string.share_network_error));
            }
            return;
        }
        clear();
        // As with the WeChat variants, the callback here only reports the network error.
        WeiboHelper.INSTANCE.shareSingleImageWithoutSDK(context, shareInfo);
    }

    /**
     * 每次分享前都清理之前的分享实例
     */
    public void clear() {
        // The WeChat and QQ helpers' onDestroy set their stored callback and listener to null, so
        // only the share started next can receive a result.
        WechatShareHelper.INSTANCE.onDestroy();
        QQShareHelper.INSTANCE.onDestroy();
        WeiboHelper.INSTANCE.onDestroy();
    }

    /**
     * 在发起分享的Activity中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ results use this route. Call it from the sharing Activity's onActivityResult, or
        // the QQ callback never fires.
        QQShareHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微博新的intent回传到该方法
     */
    public void onNewIntent(Intent intent) {
        WeiboHelper.INSTANCE.onNewIntent(intent);
    }

    /**
     * 转交微信的分享结果
     */
    public void onResponse(@NonNull final Context context, final BaseResp baseResp) {
        // Only the errCode of the response is used downstream.
        WechatShareHelper.INSTANCE.onResponse(context, baseResp);
    }

    /**
     * 转交微信的分享结果码
     */
    public void onResponse(@NonNull final Context context, int errCode) {
        WechatShareHelper.INSTANCE.onResponse(context, errCode);
    }

}
