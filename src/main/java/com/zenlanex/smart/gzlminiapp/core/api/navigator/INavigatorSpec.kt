package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/**
 * 路由管理接口
 */
interface INavigatorSpec {
    /**
     * 切换Tab
     */
    fun switchTab(url: String?, callback: IChannelCallback)
    /**
     * 路由跳转
     */
    fun navigateTo(url: String?, type: String?, callback: IChannelCallback)
    /**
     * redirect跳转
     */
    fun redirectTo(url: String?, callback: IChannelCallback)
    /**
     * relaunch
     */
    fun reLaunch(url: String?, callback: IChannelCallback)
    /**
     * 返回跳转
     */
    fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback)
}
