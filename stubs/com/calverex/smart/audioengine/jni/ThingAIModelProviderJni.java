// Stand-in for the maker's native audio engine SDK (no registry serves it): there is no native
// engine to hand model files to, so the paths are dropped.
package com.calverex.smart.audioengine.jni;

public class ThingAIModelProviderJni {
    public static void nativeSetModelPath(int type, String path) {
    }

    public static void nativeSetModelPaths(int type, String[] paths) {
    }
}
