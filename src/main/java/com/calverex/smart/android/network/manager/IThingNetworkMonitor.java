package com.calverex.smart.android.network.manager;

import android.content.Context;

import androidx.annotation.Keep;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 网络监控的统一接口。
 */
@Keep
public interface IThingNetworkMonitor {

    /**
     * 添加一个网络状态观察者。
     *
     * @param observer 要添加的观察者实例。
     */
    void addObserver(@NotNull ThingNetworkStateObserver observer);

    /**
     * 获取当前是否有网络能力。
     *
     * @return 如果有网络能力，返回 true。
     */
    boolean getHasNetworkCapacity();

    /**
     * 初始化网络监控器。
     *
     * @param context 上下文。
     * @param client  OkHttpClient 实例。
     */
    void initialize(@Nullable Context context, @NotNull OkHttpClient client);

    /**
     * 检查当前网络是否空闲。
     *
     * @return 如果网络空闲，返回 true；否则返回 false。
     */
    boolean isNetworkIdle();

    /**
     * 移除已注册的网络状态观察者。
     *
     * @param observer 要移除的观察者实例。
     */
    void removeObserver(@NotNull ThingNetworkStateObserver observer);
}
