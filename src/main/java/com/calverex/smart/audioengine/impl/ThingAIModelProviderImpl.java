/*
 * Process-wide singleton that checks model file paths and passes them to native code together with
 * an integer model type. The named setters fix the type (0, 1 or 2, as their comments say), while
 * setModelPath and setModelPaths take the type from the caller. Each method returns -1 without
 * calling native code when the path or array is null or empty. Otherwise it returns 0 without
 * checking any native result.
 */
package com.calverex.smart.audioengine.impl;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingAIModelProviderInterface;
import com.calverex.smart.audioengine.jni.ThingAIModelProviderJni;

@Keep
public class ThingAIModelProviderImpl implements ThingAIModelProviderInterface {

    /**
     * The JVM initializes this nested class on first use, so getInstance builds the single
     * instance lazily and only once.
     */
    public static class SingletonHolder2 {
        public final static ThingAIModelProviderImpl instance = new ThingAIModelProviderImpl();
    }

    private ThingAIModelProviderImpl() {
    }

    public static ThingAIModelProviderImpl getInstance() {
        return SingletonHolder2.instance;
    }

    @Override
    public int setDTLNModelPaths(String[] s) {
        if (null == s || s.length == 0) return -1;
        // 1: DTLN 模型
        ThingAIModelProviderJni.nativeSetModelPaths(1, s);
        return 0;
    }

    @Override
    public int setDeepFilterModel(String s) {
        if (null == s || s.isEmpty()) return -1;
        // 2: DeepFilter 模型
        ThingAIModelProviderJni.nativeSetModelPath(2, s);
        return 0;
    }

    @Override
    public int setModelPath(int i, String s) {
        if (null == s || s.isEmpty()) return -1;
        ThingAIModelProviderJni.nativeSetModelPath(i, s);
        return 0;
    }

    @Override
    public int setModelPaths(int i, String[] s) {
        if (null == s || s.length == 0) return -1;
        ThingAIModelProviderJni.nativeSetModelPaths(i, s);
        return 0;
    }

    @Override
    public int setSileroVADModel(String s) {
        if (null == s || s.isEmpty()) return -1;
        // 0: Silero VAD 模型
        ThingAIModelProviderJni.nativeSetModelPath(0, s);
        return 0;
    }
}
