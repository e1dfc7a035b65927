/*
 * On logout, clears every cached ad type through util; login is ignored. util is lateinit, so it
 * must be assigned before the first callback.
 */
package com.calverex.smart.activitypush

import com.calverex.smart.activitypush.api.AdTypeEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService

/**
 * SDK用户登录状态监听类
 */
internal class AdSdkUtilLoginStateListener: AbsLoginEventService.LoginEventCallback {

    lateinit var util: AdSdkUtil

    override fun onLogout() {
        L.i("AdUtil", "onLogout clear push")
        util.clearAds(AdTypeEnum.ALL)
    }

    override fun onLogin() {
        //当前登录用户状态变更为：已登录。
    }
}
