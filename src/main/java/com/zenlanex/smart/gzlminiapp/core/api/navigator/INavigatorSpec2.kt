/*
 * Extends the routing interface with a navigate-to call that also takes an animation type string.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/**
 * 路由管理接口 增加参数
 */
interface INavigatorSpec2 : INavigatorSpec {
    /**
     * 路由跳转 增加 animation
     */
    fun navigateToWithAnimation(url: String?, type: String?, animType: String?, callback: IChannelCallback)

    companion object
}
