/*
 * Shares content to the Weibo client through the Weibo SDK, using a single enum instance. init
 * installs the SDK with an app key. share then checks that the client is installed, creates a
 * fresh share handler and result callback, and resolves the LOCAL_IMG parameter, downloading a
 * network URL to a file first. It then builds a message from the ShareInfo's Bundle according to
 * SHARE_TYPE. The handler and callback live in fields so onNewIntent can pass the client's result
 * back, and onDestroy drops them; shareSingleImageWithoutSDK skips the SDK and sends one image
 * straight to the client's composer.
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

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.util.ArrayList;

import unnamed.ShareInfo;
import unnamed.ShareUtils;
import unnamed.ThumbUtils;

/**
 * A single constant means every caller shares one pair of handler and callback fields, so a second
 * share replaces the pair set by the first.
 */
enum WeiboHelper implements IShare {
    INSTANCE;

    /**
     * Created on each share call, and null before the first share and after onDestroy; onNewIntent
     * and shareMessage both check for that.
     */
    private WbShareHandler shareHandler;
    /**
     * Handed to the handler in onNewIntent so the client's result reaches the ShareCallback of the
     * latest share.
     */
    private WbShareCallback wbShareCallback;

    /**
     * Permission scope given to AuthInfo when the SDK is installed, as one comma-separated string
     * with no spaces.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * Both the install call and AuthInfo receive the application context rather than the one
     * passed in, so passing an Activity does not tie the SDK to that Activity.
     */
    void init(@NonNull Context context, String weiboAppKey) {
        // A null or empty key throws at once instead of installing the SDK with no key.
        if (TextUtils.isEmpty(weiboAppKey)) {
            throw new RuntimeException("AppId or redirectUrl of Weibo must not be empty!");
        }
        // init of weibo
        WbSdk.install(context.getApplicationContext(), new AuthInfo(context.getApplicationContext(),
                weiboAppKey, REDIRECT_URL, SCOPE));
    }

    /**
     * Each failure is reported through callback.onError with a code and a localized message, and
     * is silently skipped when callback is null.
     */
    @Override
    public void share(@NonNull final Activity activity, @NonNull final ShareInfo shareInfo, @Nullable final ShareCallback callback) {
        // check sina weibo client
        if (!WbSdk.isWbInstall(activity)) {
            if (callback != null) {
                callback.onError(10003, activity.getString(R.string.share_wb_uninstall));
            }
            return;
        }
        // A new handler and callback replace any from an earlier share, so onNewIntent only
        // delivers the latest share's result.
        wbShareCallback = new WeiboShareCallback(activity, callback);
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();

        // check if a local or network image
        if (shareInfo.getParams().containsKey("LOCAL_IMG")) {
            final String localImg = shareInfo.getParams().getString("LOCAL_IMG");
            // A key that is present but empty fails with the same code as an unrecognized path.
            if (TextUtils.isEmpty(localImg)) {
                if (callback != null) {
                    callback.onError(10004, activity.getString(R.string.share_img_not_found));
                }
                return;
            }
            // A network URL is downloaded asynchronously, and on success the Bundle entry is
            // overwritten with the file path. For example, an http image URL becomes the
            // downloaded file's path before getImageObj copies it into imagePath.
            if (ShareUtils.isNetworkUrl(localImg)) {
                Downloader.download(activity, localImg, new Downloader.ResultCallback() {
                    @Override
                    public void onSuccess(@NonNull String filePath) {
                        shareInfo.getParams().putString("LOCAL_IMG", filePath);
                        shareMessage(activity, shareInfo, callback);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onError(10005,
                                    activity.getString(R.string.share_download_error));
                        }
                    }
                });
            } else if (ShareUtils.isLocalFile(localImg)) {
                shareMessage(activity, shareInfo, callback);
            } else {
                if (callback != null) {
                    callback.onError(10004, activity.getString(R.string.share_img_not_found));
                }
            }
        } else {
            shareMessage(activity, shareInfo, callback);
        }
    }

    /**
     * After this, onNewIntent does nothing, and a download that finishes later reaches
     * shareMessage with no handler, so nothing is sent.
     */
    @Override
    public void onDestroy() {
        wbShareCallback = null;
        shareHandler = null;
    }

    /**
     * Needs no init or share call first: it does nothing without LOCAL_IMG, and otherwise starts
     * the client's composer with the image as a file Uri and SUMMARY as the description extra.
     */
    void shareSingleImageWithoutSDK(@NonNull Context context, @NonNull final ShareInfo shareInfo) {
        if (!shareInfo.getParams().containsKey("LOCAL_IMG")) {
            return;
        }
        ShareUtils.ensureStorageAccess();
        Uri uri = Uri.fromFile(new File(shareInfo.getParams().getString("LOCAL_IMG")));
        Intent intent = new Intent();
        // No install check is made here, so startActivity throws ActivityNotFoundException when
        // this component is absent.
        ComponentName comp = new ComponentName("com.sina.weibo",
                "com.sina.weibo.composerinde.ComposerDispatchActivity");
        intent.setComponent(comp);
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra("Kdescription", shareInfo.getParams().getString("SUMMARY"));
        context.startActivity(intent);
    }

    /**
     * Must be forwarded from the sharing Activity's onNewIntent, and it does nothing unless share
     * has set a handler since the last onDestroy.
     */
    void onNewIntent(Intent intent) {
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, wbShareCallback);
        }
    }

    /**
     * Last step of every share path; it may run from the download callback long after share has
     * returned.
     */
    private void shareMessage(@NonNull Activity activity, @NonNull ShareInfo shareInfo, @Nullable ShareCallback callback) {
        WeiboMultiMessage weiboMessage = getShareMessage(activity, shareInfo.getParams());
        // Null means the SHARE_TYPE value matched no case in getShareMessage.
        if (weiboMessage == null) {
            if (callback != null) {
                callback.onError(10006,
                        activity.getString(R.string.share_resource_error));
            }
            return;
        }
        // The handler may have been cleared by onDestroy while a download was still running.
        if (shareHandler != null) {
            shareHandler.shareMessage(weiboMessage, true);
        }
    }

    @Nullable
    private WeiboMultiMessage getShareMessage(@NonNull Context context, @NonNull Bundle params) {
        WeiboMultiMessage msg = new WeiboMultiMessage();
        BaseMediaObject mediaObj = null;
        int type = params.getInt("SHARE_TYPE");
        switch (type) {
            case 0:
                msg.textObject = getTextObj(context, params);
                mediaObj = msg.textObject;
                break;

            case 1:
                msg.imageObject = getImageObj(context, params);
                msg.textObject = getTextObj(context, params);
                mediaObj = msg.imageObject;
                break;

            case 2:
                msg.multiImageObject = getMultiImgObj(context, params);
                msg.textObject = getTextObj(context, params);
                mediaObj = msg.multiImageObject;
                break;

            case 3:
                msg.videoSourceObject = getVideoObj(context, params);
                msg.textObject = getTextObj(context, params);
                mediaObj = msg.videoSourceObject;
                break;

            case 4:
                msg.mediaObject = getPageObj(context, params);
                msg.textObject = getTextObj(context, params);
                mediaObj = msg.mediaObject;
                break;
        }
        // mediaObj holds the part that defines the share type, so only that part decides whether
        // null is returned, not the text object.
        if (mediaObj == null) {
            msg = null;
        }
        return msg;
    }

    @NonNull
    private TextObject getTextObj(@NonNull Context context, @NonNull Bundle params) {
        // A missing TEXT key leaves text null, but the object is still returned.
        TextObject textObj = new TextObject();
        textObj.text = params.getString("TEXT");
        return textObj;
    }

    @Nullable
    private ImageObject getImageObj(@NonNull Context context, @NonNull Bundle params) {
        // LOCAL_IMG takes priority and is stored as a path; otherwise RES_IMG is read as a
        // drawable resource id and decoded into a Bitmap for the SDK.
        ImageObject imgObj = new ImageObject();
        if (params.containsKey("LOCAL_IMG")) {
            String imgUrl = params.getString("LOCAL_IMG");
            imgObj.imagePath = imgUrl;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    params.getInt("RES_IMG"));
            imgObj.setImageObject(bitmap);
            bitmap.recycle();
        }
        return imgObj;
    }

    @Nullable
    private MultiImageObject getMultiImgObj(@NonNull Context context, @NonNull Bundle params) {
        MultiImageObject multiImageObject = new MultiImageObject();
        ArrayList<String> images = params.getStringArrayList("MULTI_IMG");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (images != null) {
            for (String image : images) {
                uris.add(Uri.fromFile(new File(image)));
            }
        }
        multiImageObject.setImageList(uris);
        if (!addTitleSummaryAndThumb(context, multiImageObject, params)) {
            multiImageObject = null;
        }
        return multiImageObject;
    }

    @Nullable
    private VideoSourceObject getVideoObj(@NonNull Context context, @NonNull Bundle params) {
        // VIDEO_URL is turned into a file Uri, so it must be a local path; a non-empty LOCAL_IMG
        // becomes the cover.
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        String videoUrl = params.getString("VIDEO_URL");
        if (!TextUtils.isEmpty(videoUrl)) {
            videoSourceObject.videoPath = Uri.fromFile(new File(videoUrl));
        }
        if (params.containsKey("LOCAL_IMG")) {
            String coverPath = params.getString("LOCAL_IMG");
            if (!TextUtils.isEmpty(coverPath)) {
                videoSourceObject.coverPath = Uri.fromFile(new File(coverPath));
            }
        }
        return videoSourceObject;
    }

    @Nullable
    private WebpageObject getPageObj(@NonNull Context context, @NonNull Bundle params) {
        // Each call generates a fresh GUID as the page identifier, and PAGE_URL becomes the action
        // URL.
        WebpageObject webpageObject = new WebpageObject();
        // deal guid
        webpageObject.identify = Utility.generateGUID();
        webpageObject.actionUrl = params.getString("PAGE_URL");
        if (!addTitleSummaryAndThumb(context, webpageObject, params)) {
            webpageObject = null;
        }
        return webpageObject;
    }

    /**
     * Copies TITLE and SUMMARY when present and builds thumbData from LOCAL_IMG, or else RES_IMG,
     * compressed by ThumbUtils; it returns true on every path.
     */
    private boolean addTitleSummaryAndThumb(@NonNull Context context, @NonNull BaseMediaObject msg,
                                            @NonNull Bundle params) {
        if (params.containsKey("TITLE")) {
            msg.title = params.getString("TITLE");
        }
        if (params.containsKey("SUMMARY")) {
            msg.description = params.getString("SUMMARY");
        }
        if (params.containsKey("LOCAL_IMG") || params.containsKey("RES_IMG")) {
            Bitmap bitmap;
            // decodeFile needs a local path here; share has already replaced a network URL with
            // the downloaded file's path.
            if (params.containsKey("LOCAL_IMG")) {
                String imgUrl = params.getString("LOCAL_IMG");
                bitmap = BitmapFactory.decodeFile(imgUrl);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        params.getInt("RES_IMG"));
            }
            msg.thumbData = ThumbUtils.compressThumb(bitmap, false);
        }
        return true;
    }

    /**
     * Maps the SDK's three result callbacks onto ShareCallback, keeping the context only to load
     * the failure message.
     */
    static class WeiboShareCallback implements WbShareCallback {
        private ShareCallback callback;
        private Context context;

        WeiboShareCallback(@NonNull Context context, @Nullable ShareCallback shareCallback) {
            this.context = context;
            this.callback = shareCallback;
        }

        @Override
        public void onWbShareSuccess() {
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onWbShareCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onWbShareFail() {
            if (callback != null) {
                callback.onError(10008,
                        context.getString(R.string.share_failed));
            }
        }
    }
}
