/*
 * Contract for loading a dynamic library by name; implementations choose how.
 */
package com.tuya.smart.camera.toolkit.api;

public interface ILibLoader {
    //加载动态库的接口
    void loadLibrary(String libName);
}
