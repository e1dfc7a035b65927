package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Per-container state passed to plugins. Only context and channel type are set at construction;
 * every other field stays null until its setter runs.
 */
public class TUNIContext implements unnamed.UniContext {
    /**
     * 当前页面的上下文
     */
    private Context context;

    /**
     * 额外数据
     */
    private Bundle extras;

    /**
     * 一些Uni代理的容器所在的环境的额外信息
     */
    private TUNIExtraEnv extraEnv;

    /**
     * id
     */
    private String id;

    /**
     * 容器类型
     */
    private TUNIChannelType channelType;

    /**
     * window信息
     */
    private TUNIWindowEnv windowEnv;

    /**
     * 安全管理器
     */
    @Nullable
    private TUNISecurityManager securityManager;

    public TUNIContext(Context context, TUNIChannelType channelType) {
        this.channelType = channelType;
        this.context = context;
    }

    /**
     * Returns null both after clearContext and when the wrapped context is not an Activity, such
     * as an application context.
     */
    @Nullable
    @Override
    public Activity getActivity() {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public String getId() {
        return id;
    }

    /** {@link #getId()} under the older plug-ins' name. */
    @Override
    public String getInstanceId() {
        return id;
    }

    public TUNIChannelType getChannelType() {
        return channelType;
    }

    public Context getContext() {
        return context;
    }

    /** {@link #getContext()} under the name the camera settings manager calls. */
    public Context a() {
        return getContext();
    }

    public Bundle getExtras() {
        return extras;
    }

    /** {@link #getExtras()} under the name the device control plug-in calls. */
    public Bundle e() {
        return getExtras();
    }

    /** {@link #getExtraEnv()} under the name the encrypted upload plug-in's uploader calls. */
    public TUNIExtraEnv f() {
        return getExtraEnv();
    }

    /**
     * Never returns null. Without a set value, it lazily builds a default with zero insets and an
     * empty device id and the context's cache directory, then caches it until setExtraEnv replaces it.
     */
    public TUNIExtraEnv getExtraEnv() {
        if (extraEnv == null) {
            extraEnv = new TUNIExtraEnv() {
                @Override
                public int getInsetTop() {
                    return 0;
                }

                @Override
                public int getInsetBottom() {
                    return 0;
                }

                @Override
                public String getDeviceId() {
                    return "";
                }
            };
            if (context != null) {
                extraEnv.setCacheDir(context.getCacheDir().getPath());
            }
        }
        return extraEnv;
    }

    @Nullable
    public TUNISecurityManager getSecurityManager() {
        return securityManager;
    }

    /**
     * Lazily creates an empty window env (all sizes 0), so callers never get null.
     */
    public TUNIWindowEnv getWindowEnv() {
        if (windowEnv == null) {
            windowEnv = new TUNIWindowEnv();
        }
        return windowEnv;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Drops only the Android context; id, extras and the environments stay, and getActivity then
     * returns null.
     */
    public void clearContext() {
        if (context != null) {
            context = null;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSecurityManager(@Nullable TUNISecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    public void setWindowEnv(TUNIWindowEnv windowEnv) {
        this.windowEnv = windowEnv;
    }
}
