/*
 * Contract for preloading a mini app: build one with createMiniApp, start preload with an optional
 * progress listener, then take the result through obtainPreloadedApp, which by its comment also
 * clears it; cancelPreload and release stop or end the work.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * @Description 小程序预加载
 */
public interface IMiniAppPreload {
    void preload(@NonNull MiniApp miniApp, @Nullable OnPreloadListener preloadListener);

    //销毁
    void release();

    public interface OnPreloadListener {
        void onPreloadProgress(int progress);
    }

    /**
     * 根据参数创建预加载的MiniApp
     */
    MiniApp createMiniApp(String accountId, String appId, boolean isAdmin,  int mode, String user);

    //返回并清空预加载结果
    MiniApp obtainPreloadedApp(boolean isForce);

    //设置预加载监听
    void setPreloadListener(OnPreloadListener preloadListener);

    void cancelPreload();

}
