/*
 * Generic step that takes a value of type T and reports readiness.
 */
package com.tuya.smart.sharedevice.applink;

public interface ILogicFlow<T> {


    void process(T t );

    boolean isReady();

}
