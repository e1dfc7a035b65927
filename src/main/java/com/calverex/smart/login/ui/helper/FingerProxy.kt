/*
 * Looks up the fingerprint service through MicroContext on every call and wipes its stored
 * fingerprint data, either unconditionally or only when the saved binding belongs to someone else.
 */
package com.calverex.smart.login.ui.helper

import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login_finger_login_api.FingerService

/**
 * 指纹代理工具类
 * 封装指纹服务的获取和常用操作
 */
object FingerProxy {

    /**
     * 重置指纹登录信息
     */
    fun resetFinger() {
        val fingerService = MicroContext.getService<FingerService>(FingerService::class.java.name)
        fingerService?.getFingerPlugin()?.clearFingerData()
    }

    /**
     * 清除指纹登录信息（如果用户名已更换）
     */
    fun clearFingerIfUserChanged() {
        val user = UserProxy.getUserInstance()?.user ?: return
        // With no current user or no registered service nothing happens; otherwise data is cleared
        // only when fingerprint login is on and the bound username differs from the current one.
        MicroContext.getService<FingerService>(FingerService::class.java.name)?.let { fingerService ->
            if (fingerService.getFingerPlugin().isFingerLoginEnabled() &&
                !TextUtils.equals(fingerService.getFingerPlugin().getBoundUserName(), user.username)
            ) {
                fingerService.getFingerPlugin().clearFingerData()
            }
        }
    }
}
