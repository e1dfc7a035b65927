/*
 * Holds one scene entry parsed by fastjson, with each field bound to the JSON key of the same
 * name. Its condition and action icon lists reuse SceneIcon.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

/**
 * The icon lists default to empty lists rather than null, and homeId defaults to 0.
 */
@Keep
data class SceneInstanceItem(
    @JSONField(name = "homeId") var homeId: Long?=0,
    @JSONField(name = "sceneId") var sceneId: String?=null,
    @JSONField(name = "type") var type: Int?=null,
    @JSONField(name = "link") var link: String?=null,
    @JSONField(name = "sceneName") var sceneName: String?=null,
    @JSONField(name = "actionsNum") var actionsNum: Int?=null,
    @JSONField(name = "fgIcon") var fgIcon: String?=null,
    @JSONField(name = "bgColor") var bgColor: String?=null,
    @JSONField(name = "conditionIcons") var conditionIcons: List<SceneIcon> = ArrayList(),
    @JSONField(name = "actionIcons") var actionIcons: List<SceneIcon> = ArrayList()
)
