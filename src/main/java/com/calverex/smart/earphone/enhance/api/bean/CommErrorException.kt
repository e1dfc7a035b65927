package com.calverex.smart.earphone.enhance.api.bean

/**
 * 通用异常，携带错误码与错误信息
 */
class CommErrorException(
    val errorCode: String,
    val errorMsg: String
) : Exception(errorMsg)
