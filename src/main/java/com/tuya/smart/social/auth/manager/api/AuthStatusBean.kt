/*
 * Parses the status field from JSON; a missing status falls back to UN_AUTH, which is 0.
 */
package com.tuya.smart.social.auth.manager.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AuthStatusBean(
        @JSONField(name = "status")
        val status: Int? = UN_AUTH
) {
    companion object {
        internal const val UN_AUTH = 0
    }
}
