package com.calverex.smart.earphone.enhance.api.listener

/**
 * 录音导入回调
 */
interface IAudioImportCallBack {

    /**
     * 成功
     */
    fun onSuccess()

    /**
     * 失败原因
     */
    fun onError(code: Int?, error: String?)
}
