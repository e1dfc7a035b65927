/*
 * Pairs a business id with a DataBean payload, and toString prints both.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

class SkillBean {
    var bizId: String?=null
    var data: DataBean ?= null
    override fun toString(): String {
        return "SkillBean(bizId=$bizId, data=$data)"
    }
}
