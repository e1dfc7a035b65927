/*
 * Exception for NFC instruction parsing failures with a required integer code. The 1001–1009
 * constants cover an invalid intent, empty NDEF data, no matching app, a missing URI and missing
 * or invalid query parameters.
 */
package com.calverex.smart.sdk.nfclib_api.exception

/**
 * NFC 指令解析过程中的错误
 *
 * @property code 错误码
 */
class NfcParseException(val code: Int, message: String) : Exception(message) {
    companion object {
        const val ERROR_CODE_INTENT_INVALID = 1001
        const val ERROR_CODE_NDEF_EMPTY = 1002
        const val ERROR_CODE_NO_MATCHING_APP = 1003
        const val ERROR_CODE_URI_MISSING = 1004
        const val ERROR_CODE_PARAM_MISSING_PV = 1005
        const val ERROR_CODE_PARAM_MISSING_AT = 1006
        const val ERROR_CODE_PARAM_MISSING_ST = 1007
        const val ERROR_CODE_PARAM_MISSING_CC = 1008
        const val ERROR_CODE_PARAM_INVALID_CC = 1009
    }
}
