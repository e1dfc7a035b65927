package com.calverex.smart.earphone.enhance.api.bean

/**
 * 文件导入状态常量定义
 */
object FileImportEventStatus {
    /**
     * 导入未开始
     */
    const val NOT_STARTED = 0
    
    /**
     * 导入中
     */
    const val IMPORTING = 1
    
    /**
     * 导入完成
     */
    const val COMPLETED = 2
    
    /**
     * 导入中断
     */
    const val INTERRUPTED = 3
}
