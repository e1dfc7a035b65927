package com.calverex.smart.earphone.enhance.api

/**
 * 录音过程中的执行器接口
 */
interface IRecordExecutor {
    /**
     * 设置下一个执行者
     */
    fun setNext(next: IRecordExecutor?)

}
