/*
 * Gates a panel click by id and calls back when it may proceed.
 */
package com.tuya.smart.camera.base.intercept;

public interface IPanelActionIntercept {

    void isInterceptClick(String id, InterceptCallback callback);
}
