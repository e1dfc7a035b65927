/*
 * Callback with one method, onEvent, that receives a LoginCloseEventModel.
 */
package com.tuya.smart.login.base.event;

import unnamed.LoginCloseEventModel;

public interface LoginCloseEvent {
    void onEvent(LoginCloseEventModel event);
}
