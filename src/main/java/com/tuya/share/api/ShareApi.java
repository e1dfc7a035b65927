package com.tuya.share.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * The share service: init takes each platform's app key by the platform's number (its
 * SharePlatform order: 0 WeChat, 2 QQ ...); share offers a link to the platforms that have a key.
 */
public abstract class ShareApi extends MicroService {

    public abstract void init(Context context, Map<Integer, String> platformKeys);

    public abstract void share(Activity activity, String appName, String title, String summary, String imgUrl,
                               String text, String targetUrl, ShareCallback callback);
}
