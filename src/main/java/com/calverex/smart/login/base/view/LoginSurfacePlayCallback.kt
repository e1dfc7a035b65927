/*
 * Callback that LoginSurfaceView calls when its background video player cannot be created.
 */
package com.calverex.smart.login.base.view

interface LoginSurfacePlayCallback {
    fun onPlayFailed()
}
