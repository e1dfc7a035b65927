package com.calverex.smart.homearmed.channel.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.channel.api.listen.OnInitStatusListener

/**
 * Contract for the security channel setup service, looked up by class name.
 */
abstract class AbsChannelService : MicroService() {

    /**
     * 初始化安全通道
     * @param context 上下文
     * @param homeId 家庭id
     * @param listener 初始化监听
     */
    abstract fun initWithHomeId(context: Context, homeId: Long, listener: OnInitStatusListener?)

    /** The armed home page's name for [initWithHomeId]. */
    open fun initChannel(context: Context, homeId: Long, listener: OnInitStatusListener?) =
        initWithHomeId(context, homeId, listener)
}
