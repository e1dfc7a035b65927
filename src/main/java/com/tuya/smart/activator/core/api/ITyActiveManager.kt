package com.tuya.smart.activator.core.api

import unnamed.ActiveResultListener

/**
 * <p>ClassName: ITyActiveManager</p>
 * <p>目的: 配网逻辑处理类</p>
 */
interface ITyActiveManager {

    /**
     * 直接调用配网流程
     */
    fun start()

    /**
     * 设置配网结果监听回调
     */
    fun setListener(listener: ActiveResultListener)

}
