package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;

import java.util.Map;

/**
 * Callbacks a JS environment receives for page and mini-app lifecycle, navigation, tracking and
 * statistics. It is mixed into IServiceJSEnvironment, so every engine implementation must handle
 * all of them.
 */
public interface ILifeCycle {
    void onMoreEvent(MoreEventType eventType);

    void onBackEvent(String data);

    void onCloseEvent();

    void onPageResize(String data);

    boolean isAppUnloaded();

    /**
     * 来源统计
     *
     * @param module              模块
     * @param action              事件
     * @param directSourceMapping 维度
     */
    void reportStatistics(String module, String action, Map<String, Integer> directSourceMapping);

    /**
     * 小程序主动调用导航栏
     *
     * @param url
     */
    void onNavigate(String url);

    /**
     * 小程序当前所在页面进行切换
     *
     * @param pathStr 页面的标示
     */
    void onPathChanged(String pathStr);

    /**
     * 页面生命信息声明周期结束
     *
     * @param vId
     */
    void onFinish(String vId);

    /**
     * 页面生命信息声明周期开始
     *
     * @param vId
     */
    void onStart(String vId);

    /**
     * 页面隐藏后返回
     *
     * @param vId
     */
    void onRecover(String vId);

    /**
     * 页面创建
     */
    void onCreate();

    /**
     * 页面显示
     *
     * @param visible 标志是否显示
     */
    void onVisibilityChanged(boolean visible);

    /**
     * 页面销毁
     */
    void onDestroy();

    /**
     * 页面暂停
     */
    void onPause();

    /**
     * 页面不可见
     */
    void onStop();

    /**
     * 标记跟踪信息
     *
     * @param eventName
     * @param pageRoute
     * @param message
     */
    void onTrack(String eventName, String pageRoute, String message);


    /**
     * 上报小程序页面切换的状态
     *
     * @param sourcePath
     * @param targetPath
     * @param success
     */
    void onStateChanged(String sourcePath, String targetPath, Boolean success);

    /**
     * Page 声明周期切换获取的信息
     *
     * @param pageEventMessage
     */
    void onExtraData(@Nullable Map<String, Object> pageEventMessage);
}
