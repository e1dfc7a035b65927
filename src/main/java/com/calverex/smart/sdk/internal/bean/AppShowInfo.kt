/*
 * Carries app display fields that fastjson reads or writes under the explicit key set on each
 * backing field.
 */
package com.calverex.smart.sdk.internal.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AppShowInfo(
    @field:JSONField(name = "appScheme") var appScheme: String? = null,
    @field:JSONField(name = "appIdCompress") var appIdCompress: String? = null,
    @field:JSONField(name = "appType") var appType: Int = 0,
    @field:JSONField(name = "packageName") var packageName: String? = null,
    @field:JSONField(name = "packageNameAndroid") var packageNameAndroid: String? = null
)
