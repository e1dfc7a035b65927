/*
 * Parses the unbound flag from JSON, defaulting to false when it is absent.
 */
package com.tuya.smart.social.auth.manager.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class UnAuthorizeBean(
        @JSONField(name = "unbound")
        val unbound: Boolean? = false
)
