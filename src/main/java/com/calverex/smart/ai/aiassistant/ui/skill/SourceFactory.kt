/*
 * Turns a SkillBean's custom or general JSON into one MessageSource subtype. It tries a reference
 * card first, then knowledge documents, then deep-search links, and returns the first match or
 * null.
 */
package com.calverex.smart.ai.aiassistant.ui.skill

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.aiassistant.ui.skill.bean.CommonCardBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.HorizBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.KnowledgeSourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.LinkSourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.MessageSource
import com.calverex.smart.ai.aiassistant.ui.skill.bean.ReferenceSourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SkillBean
import com.calverex.smart.ai.aiassistant.util.JsonUtils

/**
 * Order decides ties: if custom holds a "reference-1" card and general has action "deepsearch",
 * the result is a ReferenceSourceBean.
 */
object SourceFactory {

    // 创建 MessageSource 的工厂方法
    @JvmStatic
    fun createMessageSource(skillBean: SkillBean): MessageSource? {
        // 尝试按优先级解析不同类型的 Source
        return parseReferenceSource(skillBean)
            ?: parseKnowledgeSource(skillBean)
            ?: parseLinkSource(skillBean)

    }

    private fun parseKnowledgeSource(skillBean: SkillBean): KnowledgeSourceBean? {
        val general = skillBean.data?.general
        val custom = skillBean.data?.custom
        // General wins when both objects carry action "app_knowledge".
        val jsonObject = if (general?.getString("action") == "app_knowledge") {
            general
        } else if (custom?.getString("action") == "app_knowledge") {
            custom
        } else {
            null
        }
        if (jsonObject != null) {
            // A missing data object or documents array still yields a KnowledgeSourceBean, with an
            // empty list.
            val documents =
                jsonObject.getJSONObject("data")?.getJSONArray("documents")?.let {
                    JsonUtils.parseBeanList(it).toMutableList()
                } ?: mutableListOf()
            return KnowledgeSourceBean(documents)
        }
        return null
    }

    private fun parseLinkSource(skillBean: SkillBean): LinkSourceBean? {
        // Only general is checked, never custom.
        val general = skillBean.data?.general ?: return null
        return if (general.getString("action") == "deepsearch") {
            // Unlike the knowledge case, missing references gives null rather than an empty list.
            val references = general.getJSONObject("data")?.getJSONArray("references") ?:
            return null
            LinkSourceBean(JsonUtils.parseLinkSourceList(references).toMutableList())
        } else {
            null
        }
    }

    private fun parseReferenceSource(skillBean: SkillBean): ReferenceSourceBean? {
        // Custom is turned back into text and re-parsed as a CommonCardBean; general is ignored
        // here.
        val commonCardBean = JSON.parseObject(skillBean.data?.custom.toString(), CommonCardBean::class.java) ?: return null
        // Any other card style falls through to knowledge parsing.
        if (commonCardBean.data?.cardStyle == "reference-1"){
            val any = commonCardBean.data?.cardData?.toString();
            return JSON.parseObject(any, HorizBean::class.java)?.let {
                 ReferenceSourceBean(it)
            }
        }
        return null
    }

}
