package com.calverex.smart.login.ui.helper

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.interior.api.IThingUserPlugin

/**
 * 用户信息工具类
 * 封装 IThingUserPlugin 的常用操作
 */
object UserHelper {

    /**
     * 获取当前用户信息
     *
     * @return User? 当前登录用户对象，未登录时为 null
     */
    fun getCurrentUser(): User? {
        val userPlugin = PluginManager.service(IThingUserPlugin::class.java)
        // This returns null when the plugin service or the user instance is unavailable, not only
        // when logged out.
        return userPlugin?.userInstance?.user
    }

    /**
     * 检查用户是否已登录
     *
     * @return Boolean true 表示已登录
     */
    fun isLoggedIn(): Boolean {
        val userPlugin = PluginManager.service(IThingUserPlugin::class.java)
        // An unavailable plugin counts as logged out.
        return userPlugin?.userInstance?.isLogin == true
    }

    /**
     * 通知用户登录成功
     *
     * @param user 登录成功的用户对象
     */
    fun notifyLoginSuccess(user: User) {
        val userPlugin = PluginManager.service(IThingUserPlugin::class.java)
        // This silently does nothing if the plugin is not registered.
        userPlugin?.userInstance?.loginSuccess(user)
    }

    /**
     * 检查当前用户是否为特殊用户（userType == 8）
     *
     * @return Boolean true 表示是特殊用户
     */
    fun isSpecialUser(): Boolean {
        // A null user gives null, which is not equal to 8, so this returns false.
        return getCurrentUser()?.userType == 8
    }

    /**
     * 保存用户信息
     *
     * @param user 要保存的用户对象
     */
    fun saveUser(user: User) {
        val userPlugin = PluginManager.service(IThingUserPlugin::class.java)
        // This does nothing if the plugin or user instance is missing.
        userPlugin?.userInstance?.saveUser(user)
    }
}
