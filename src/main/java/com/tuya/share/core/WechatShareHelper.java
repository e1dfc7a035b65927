/*
 * Sends shares to WeChat chats or the timeline, either through the WeChat OpenSDK or by launching
 * WeChat share components with a plain intent. init creates and registers the IWXAPI. share
 * validates the app, the scene and any LOCAL_IMG, downloading a network image first.
 * sendMessageToWX then builds the message through createMessage and the add builder that
 * SHARE_TYPE selects. The callback is kept in a field because WeChat reports back later through
 * onResponse, which ShareHelper forwards; onDestroy, called by ShareHelper.clear, discards it.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.share.core.model.SharePlatform;

import java.io.File;
import java.util.ArrayList;

import unnamed.ShareInfo;
import unnamed.ShareUtils;
import unnamed.ThumbUtils;

/**
 * note: 微信分享助手，分享到会话或朋友圈
 * 支持Text、Image、Audio、Video、Page分享
 */
enum WechatShareHelper implements IShare {
    INSTANCE;

    /**
     * 微信分享回调
     */
    private ShareCallback callback;
    /**
     * 微信交互对象
     */
    private IWXAPI api;

    /**
     * Must run before share or sendMessageToWX, which use api without a null check; an empty app
     * id throws.
     */
    void init(@NonNull Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId of Wechat must not be empty!");
        }
        // Replaces any earlier api, so the app id from the last init call is the one used.
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void share(@NonNull final Activity activity, @NonNull final ShareInfo shareInfo,
                      @Nullable final ShareCallback callback) {
        // If WeChat is not installed, this reports 10001 and returns before the callback is
        // stored.
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError(10001, activity.getString(R.string.share_wx_uninstall));
            }
            return;
        }
        // 不支持朋友圈功能
        final boolean to_timeline = shareInfo.getPlatform() == SharePlatform.WECHAT_TIMELINE;
        // Only timeline shares compare the installed app's supported API level against this
        // constant; a level that is too low reports 10002.
        if (to_timeline && api.getWXAppSupportAPI() < 0x21020001) {
            if (callback != null) {
                callback.onError(10002, activity.getString(R.string.share_wx_version_low_error));
            }
            return;
        }
        // Stored after the checks that fail immediately, so onResponse can reach it once WeChat
        // answers.
        this.callback = callback;
        // LOCAL_IMG may be a network URL or a file path. An empty value reports 10004, a URL is
        // downloaded first, and a path must point to an existing file.
        if (shareInfo.getParams().containsKey("LOCAL_IMG")) {
            String url = shareInfo.getParams().getString("LOCAL_IMG");
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onError(10004, activity.getString(R.string.share_img_not_found));
                }
                return;
            }
            if (ShareUtils.isNetworkUrl(url)) {
                // Asynchronous: the ResultCallback runs on OkHttp's thread, so sendMessageToWX and
                // any error callback are invoked from there.
                Downloader.download(activity, url, new Downloader.ResultCallback() {
                    @Override
                    public void onSuccess(@NonNull String localFilePath) {
                        // Overwrites the caller's Bundle entry with the downloaded path, so the
                        // image builders decode the local file instead of the URL.
                        shareInfo.getParams().putString("LOCAL_IMG", localFilePath);
                        sendMessageToWX(activity, shareInfo, callback, to_timeline);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onError(10005, activity.getString(R.string.share_download_error));
                        }
                    }
                });
            } else {
                // A missing file reports 10004 without sending anything.
                boolean exists = ShareUtils.fileExists(url);
                if (!exists) {
                    if (callback != null) {
                        callback.onError(10004, activity.getString(R.string.share_img_not_found));
                    }
                    return;
                }
                sendMessageToWX(activity, shareInfo, callback, to_timeline);
            }

        } else {
            // Without LOCAL_IMG the content comes from other keys such as TEXT, RES_IMG or the URL
            // keys.
            sendMessageToWX(activity, shareInfo, callback, to_timeline);
        }

    }

    /**
     * Called by ShareHelper.clear before every share, so a result for an older share finds no
     * callback.
     */
    public void onDestroy() {
        callback = null;
    }

    //==================================== call from ShareHelper ====================================

    void shareSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo shareInfo) {
        // Without LOCAL_IMG nothing happens, and this path has no callback to report that.
        if (shareInfo.getParams().containsKey("LOCAL_IMG")) {
            ShareUtils.prepareFileUriSharing();

            Uri uri = Uri.fromFile(new File(shareInfo.getParams().getString("LOCAL_IMG")));

            Intent intent = new Intent();
            ComponentName comp;
            // WECHAT_TIMELINE targets the timeline component; any other platform targets the image
            // share component.
            if (shareInfo.getPlatform() == SharePlatform.WECHAT_TIMELINE) {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            } else {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            }
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // SUMMARY is sent as the description extra; it is null when the key is absent.
            intent.putExtra("Kdescription", shareInfo.getParams().getString("SUMMARY"));
            context.startActivity(intent);
        }
    }

    void shareMultipleImagesWithoutSDK(@NonNull Context context, @NonNull ShareInfo shareInfo) {
        if (shareInfo.getParams().containsKey("MULTI_LOCAL_IMGS")) {
            ArrayList<String> localImages = shareInfo.getParams().getStringArrayList("MULTI_LOCAL_IMGS");
            // A null list skips the share silently.
            if (localImages != null) {
                ShareUtils.prepareFileUriSharing();
                Intent intent = new Intent();
                ComponentName comp;
                if (shareInfo.getPlatform() == SharePlatform.WECHAT_TIMELINE) {
                    comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                } else {
                    comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                }
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (String imagPath : localImages) {
                    imageUris.add(Uri.parse("file:///" + imagPath));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                intent.setType("image/*");
                intent.putExtra("Kdescription", shareInfo.getParams().getString("SUMMARY"));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 处理微信返回的分享结果
     */
    void onResponse(@NonNull final Context context, final BaseResp baseResp) {
        // Only the errCode of the SDK response is used.
        onResponse(context, baseResp.errCode);
    }

    /**
     * 按微信结果码回调分享结果
     */
    void onResponse(@NonNull final Context context, int errCode) {
        // When callback is null (after onDestroy, or before any share), the result is dropped.
        // Cancel and OK map directly; any other code reports 10008 with share_failed.
        if (callback != null) {
            switch (errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    callback.onComplete();
                    break;
                default:
                    callback.onError(10008, context.getString(R.string.share_failed));
                    break;
            }
        }
    }


    //==================================== private methods ====================================

    /**
     * 第三方向微信发送请求
     */
    private void sendMessageToWX(@NonNull final Activity activity, @NonNull final ShareInfo shareInfo,
                                 @Nullable final ShareCallback callback, final boolean toTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // createMessage also sets req.transaction. A null message means an unsupported SHARE_TYPE
        // or a failed builder, and reports 10006.
        req.message = createMessage(activity, req, shareInfo.getParams());
        if (req.message == null) {
            if (callback != null) {
                callback.onError(10006, activity.getString(R.string.share_resource_error));
            }
            return;
        }
        // The toTimeline flag computed in share selects timeline or chat.
        req.scene = toTimeline
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 构造微信发送消息内容
     */
    private WXMediaMessage createMessage(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                                         @NonNull Bundle data) {
        WXMediaMessage msg = new WXMediaMessage();
        boolean success = false;
        // Bundle.getInt returns 0 for a missing key, so a Bundle without SHARE_TYPE is shared as
        // text. Values outside 0 to 4 leave success false.
        int type = data.getInt("SHARE_TYPE");
        switch (type) {
            case 0:
                success = addText(context, req, msg, data);
                break;
            case 1:
                success = addImage(context, req, msg, data);
                break;
            case 2:
                success = addMusic(context, req, msg, data);
                break;
            case 3:
                success = addVideo(context, req, msg, data);
                break;
            case 4:
                success = addPage(context, req, msg, data);
                break;
        }
        return success ? msg : null;
    }

    /**
     * 文字分享
     */
    private boolean addText(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                            @NonNull WXMediaMessage msg, @NonNull Bundle data) {
        WXTextObject textObject = new WXTextObject();
        // TEXT is optional and becomes null when absent, for both the text object and the
        // description.
        textObject.text = data.getString("TEXT");
        msg.mediaObject = textObject; // 设置media消息
        msg.description = textObject.text; // 描述内容就是text原文
        // transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("text");
        return true;
    }

    /**
     * 图片分享
     */
    private boolean addImage(@NonNull Context context, @NonNull final SendMessageToWX.Req req,
                             @NonNull final WXMediaMessage msg, @NonNull final Bundle data) {
        Bitmap bitmap;
        WXImageObject picObj;
        // LOCAL_IMG wins over RES_IMG. A local image is passed by path and decoded only to build
        // the thumbnail; a resource is decoded once and used for both.
        if (data.containsKey("LOCAL_IMG")) {
            String picPath = data.getString("LOCAL_IMG");
            picObj = new WXImageObject();
            // 本地图片地址
            picObj.imagePath = picPath;
            bitmap = BitmapFactory.decodeFile(picPath);
        } else {
            // A missing RES_IMG reads as resource id 0.
            int picId = data.getInt("RES_IMG");
            bitmap = BitmapFactory.decodeResource(context.getResources(), picId);
            picObj = new WXImageObject(bitmap);
        }
        msg.mediaObject = picObj;
        // decodeFile and decodeResource give null when they cannot decode, and that null bitmap is
        // what ThumbUtils receives.
        msg.thumbData = ThumbUtils.toThumbData(bitmap);
        // transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("img");
        return true;
    }

    /**
     * 音乐分享
     */
    private boolean addMusic(@NonNull Context context, @NonNull final SendMessageToWX.Req req,
                             @NonNull final WXMediaMessage msg, @NonNull final Bundle data) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = data.getString("MUSIC_URL");
        msg.mediaObject = music;

        // Title, summary and thumbnail are added after the media object; a false result turns into
        // a null message and error 10006.
        if (!addTitleSummaryAndThumb(context, msg, data)) {
            return false;
        }
        // transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("music");
        return true;
    }

    /**
     * 视频分享
     */
    private boolean addVideo(@NonNull Context context, @NonNull final SendMessageToWX.Req req,
                             @NonNull final WXMediaMessage msg, @NonNull final Bundle data) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = data.getString("VIDEO_URL");
        msg.mediaObject = video;

        if (!addTitleSummaryAndThumb(context, msg, data)) {
            return false;
        }
        // transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("video");
        return true;
    }

    /**
     * 网页分享
     */
    private boolean addPage(@NonNull Context context, @NonNull final SendMessageToWX.Req req,
                            @NonNull final WXMediaMessage msg, @NonNull final Bundle data) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = data.getString("PAGE_URL");
        msg.mediaObject = webPage;

        if (!addTitleSummaryAndThumb(context, msg, data)) {
            return false;
        }
        // transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("webpage");
        return true;
    }

    /**
     * 设置分享的标题、描述和封面
     */
    private boolean addTitleSummaryAndThumb(@NonNull Context context, @NonNull WXMediaMessage msg,
                                            @NonNull Bundle data) {
        // All keys are optional, and only the ones present are copied. For the thumbnail LOCAL_IMG
        // is preferred over RES_IMG; if neither is present, no thumbData is set.
        if (data.containsKey("TITLE")) {
            msg.title = data.getString("TITLE");// 标题
        }
        if (data.containsKey("SUMMARY")) {
            msg.description = data.getString("SUMMARY"); // 描述
        }
        if (data.containsKey("LOCAL_IMG") || data.containsKey("RES_IMG")) {
            Bitmap bitmap;
            if (data.containsKey("LOCAL_IMG")) {
                String localImage = data.getString("LOCAL_IMG");
                bitmap = BitmapFactory.decodeFile(localImage);
            } else {
                int picId = data.getInt("RES_IMG");
                bitmap = BitmapFactory.decodeResource(context.getResources(), picId);
            }
            msg.thumbData = ThumbUtils.toThumbData(bitmap);
        }
        return true;
    }

    /**
     * 构造唯一请求标识
     */
    private String buildTransaction(String type) {
        // At currentTimeMillis 1234, type img yields img1234 and a null type yields 1234. Two
        // requests of one type in the same millisecond get the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
