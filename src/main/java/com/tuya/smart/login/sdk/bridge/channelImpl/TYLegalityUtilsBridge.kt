/*
 * Validates email and mobile input for the legality channel, and a null input returns false from
 * both methods.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.calverex.smart.android.common.utils.ValidatorUtil
import com.tuya.smart.dsl.usecase.basebiz.usecase.ITYLegalityUtilsChannel
import java.util.regex.Pattern

class TYLegalityUtilsBridge : ITYLegalityUtilsChannel {
    /**
     * 是否是邮箱
     */
    override fun checkEmail(email: String?): Boolean {
        return email?.let { ValidatorUtil.isEmail(it) } ?: false
    }

    /**
     * 是否是手机号
     */
    override fun checkMobile(mobile: String?): Boolean {
        // Accepts only an optional leading minus followed by one or more digits. For example,
        // "13800000000" passes, while "+8613800000000", "" and "138 0000" fail.
        val pattern = Pattern.compile("^-?[0-9]\\d*$")
        return mobile?.let { pattern.matcher(it).matches() } ?: false
    }
}
