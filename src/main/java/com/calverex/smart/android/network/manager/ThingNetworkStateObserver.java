package com.calverex.smart.android.network.manager;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;

import org.jetbrains.annotations.NotNull;

/**
 * 网络状态观察者接口。实现者可通过回调感知网络质量变化。
 */
@Keep
public interface ThingNetworkStateObserver {
    /**
     * 当网络质量发生变化时，此回调将在主线程执行。
     *
     * @param oldQuality 之前的网络质量。
     * @param newQuality 当前的网络质量。
     */
    @MainThread
    void onNetworkQualityChanged(@NotNull FenriRaNetworkQuality oldQuality, @NotNull FenriRaNetworkQuality newQuality);
}
