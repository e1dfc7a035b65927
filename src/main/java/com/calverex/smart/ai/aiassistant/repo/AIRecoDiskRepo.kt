package com.calverex.smart.ai.aiassistant.repo

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

/**
 * Stores recommendation data as a JSON string in user preferences under one key and reads it back.
 */
class AIRecoDiskRepo : IAIRecommendRepo {

    fun getRecommendData(): AIRecommendData? {
        val str = ThingSecurityUserSharePreferenceUtil.getString("ai_recommand_data", "")

        // A missing or empty stored string gives null instead of being parsed.
        return str.takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(it, AIRecommendData::class.java)
        }
    }

    fun saveRecommendData(contents: AIRecommendData?) {
        ThingSecurityUserSharePreferenceUtil.set("ai_recommand_data", JSON.toJSONString(contents))
    }

    companion object {
    }
}
