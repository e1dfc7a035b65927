/*
 * Generic view contract whose show call hands the view its presenter of type T.
 */
package com.tuya.smart.deviceconfig.discover.mvp;

public interface BaseView<T> {
    void show(T presenters);
}
