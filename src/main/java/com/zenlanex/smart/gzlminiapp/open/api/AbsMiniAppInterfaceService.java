/*
 * Abstract micro service that other mini apps use to open a mini app page from an Activity, and to
 * check a page ahead of time.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * 暴露给其他小程序的使用接口
 */
public abstract class AbsMiniAppInterfaceService extends MicroService {
    /**
     * 外部打开某个小程序页面
     * @param params 需要打开小程序的参数
     */
    public abstract void openPage(Activity activity, @Nullable String miniAppId, @Nullable String params);

    /**
     * The check uses the next mini app id, a file name and params, all of which may be null;
     * subclasses decide the boolean result.
     */
    public abstract boolean checkPage(@Nullable String nextMiniAppId, @Nullable String fileName, @Nullable String params);
}
