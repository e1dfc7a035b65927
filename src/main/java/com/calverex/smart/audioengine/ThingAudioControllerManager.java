/*
 * Static factory that builds a new AudioControllerImpl on each createAudioController call, passing
 * the name straight through and returning it as the controller interface.
 */
package com.calverex.smart.audioengine;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingAudioControllerInterface;

/**
 * 音频控制器管理器
 * <p>
 * 提供音频控制器实例的创建入口
 */
@Keep
public class ThingAudioControllerManager {
    private static final String TAG = "ThingCameraAudioControllerManager";

    /**
     * 创建音频控制器实例
     *
     * @param name 控制器名称
     * @return 音频控制器接口实现
     */
    public static ThingAudioControllerInterface createAudioController(String name) {
        return new AudioControllerImpl(name);
    }
}
