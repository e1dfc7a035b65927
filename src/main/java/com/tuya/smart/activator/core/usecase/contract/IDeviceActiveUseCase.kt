package com.tuya.smart.activator.core.usecase.contract

import unnamed.ActiveResultListener

/**
 * <p>ClassName: IDeviceActiveUseCase</p>
 * <p>目的: 配网逻辑处理类</p>
 */
interface IDeviceActiveUseCase {

    /**
     * 直接调用配网流程
     */
    fun start()

    /**
     * 设置配网结果监听回调
     */
    fun setListener(listener: ActiveResultListener)

}
