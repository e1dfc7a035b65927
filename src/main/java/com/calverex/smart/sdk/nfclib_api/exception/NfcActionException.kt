/*
 * Exception for failed NFC actions, carrying an integer error code that defaults to
 * ERROR_CODE_UNKNOWN. The companion object groups the codes: a general 1xxx card-key code and 2xxx
 * codes for BLE transport, device replies and lock-state refusals.
 */
package com.calverex.smart.sdk.nfclib_api.exception

/**
 * NFC 操作过程中的错误
 *
 * @property code 错误码
 */
class NfcActionException(message: String, val code: Int = ERROR_CODE_UNKNOWN) : Exception(message) {
    /**
     * The code is only carried by the exception, so callers compare it against these constants.
     */
    companion object {
        const val ERROR_CODE_UNKNOWN = -1
        const val ERROR_CODE_CARD_KEY_NOT_FOUND = 1003
        
        // BLE 相关
        const val ERROR_CODE_BLE_UNAVAILABLE = 2001
        const val ERROR_CODE_BLE_SEND_FAILED = 2002
        const val ERROR_CODE_DEVICE_TIMEOUT = 2003
        const val ERROR_CODE_DEVICE_REJECTED = 2004
        const val ERROR_CODE_CANCELLED = 2005
        
        const val ERROR_CODE_CARD_INFO_ERROR = 2006
        const val ERROR_CODE_LOCK_ALREADY_OPEN = 2007
        const val ERROR_CODE_ANTI_LOCK_REFUSAL = 2008
        const val ERROR_CODE_TRY_ERROR_LOCK = 2009
    }
}
