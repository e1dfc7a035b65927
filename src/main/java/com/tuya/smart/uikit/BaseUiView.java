/*
 * View that renders one model value of type T.
 */
package com.tuya.smart.uikit;

public interface BaseUiView<T> extends BaseView {
    void render(T t);
}
