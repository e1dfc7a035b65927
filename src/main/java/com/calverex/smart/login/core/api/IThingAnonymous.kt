package com.calverex.smart.login.core.api

import com.calverex.smart.login.core.callback.IValueChangeCallback
import com.calverex.smart.login.skt.api.IThingAnonymousApi

/**
 * 匿名登录
 * anonymous login.
 */
interface IThingAnonymous : IThingAnonymousApi {
    /**
     * 是否支持匿名体验
     * Whether anonymous experience is supported.
     */
    fun isSupportAnonymous(): String

    /**
     * 监听是否支持匿名体验的变化
     * Listen to changes in whether anonymous experience is supported.
     * @param onChanged IValueChangeCallback<String>
     */
    fun registerSupportAnonymousChange(onChanged: IValueChangeCallback<String>)
}
