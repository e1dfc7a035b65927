/*
 * Connects the share service to TuyaShare: init turns the numbered platform keys into
 * SharePlatform keys before handing them over, and share packs the link's fields into one
 * ShareInfoWrapper and relays the core callback's results to the caller's ShareCallback.
 */
package com.tuya.share;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.tuya.share.api.ShareApi;
import com.tuya.share.api.ShareCallback;
import com.tuya.share.core.model.SharePlatform;

import java.util.EnumMap;
import java.util.Map;

/**
 * The share service on the share library (TuyaShare): its platforms by their numbers, its share
 * sheet, and its result under the service's callback.
 */
@ThingService
public class ShareApiImpl extends ShareApi {

    @Override
    public void init(Context context, Map<Integer, String> platformKeys) {
        Map<SharePlatform, String> platforms = new EnumMap<>(SharePlatform.class);
        for (Map.Entry<Integer, String> entry : platformKeys.entrySet()) {
            // A key is the platform's ordinal, so key 1 picks SharePlatform.values()[1]; negative
            // or too-large keys are dropped without any error.
            if (entry.getKey() >= 0 && entry.getKey() < SharePlatform.values().length) {
                platforms.put(SharePlatform.values()[entry.getKey()], entry.getValue());
            }
        }
        TuyaShare.INSTANCE.init(context, platforms);
    }

    @Override
    public void share(Activity activity, String appName, String title, String summary, String imgUrl,
                      String text, String targetUrl, ShareCallback callback) {
        ShareInfoWrapper info = new ShareInfoWrapper();
        info.appName = appName;
        info.title = title;
        info.summary = summary;
        info.imgUrl = imgUrl;
        info.text = text;
        info.targetUrl = targetUrl;
        // A null callback is passed on as null rather than wrapped; otherwise each core result is
        // relayed, with onComplete reported as onSuccess.
        TuyaShare.INSTANCE.share(activity, info, callback == null ? null : new com.tuya.share.core.ShareCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onComplete() {
                callback.onSuccess();
            }
        });
    }
}
