/*
 * Icon description parsed by fastjson: foreground icon, background color and an arrow flag that
 * defaults to false.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class SceneIcon(
    @JSONField(name = "fgIcon") var fgIcon: String?=null,
    @JSONField(name = "bgColor") var bgColor: String?=null,
    @JSONField(name = "isArrow") var isArrow: Boolean?=false
)
