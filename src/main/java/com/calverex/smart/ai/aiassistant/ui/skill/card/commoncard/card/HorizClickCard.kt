/*
 * Turns a card's JSON object into a HorizBean by printing it to text and parsing that text back
 * into the bean. It wraps the bean in a single-item HorizItemAdapter, or returns null when parsing
 * gives null.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.ui.skill.bean.HorizBean

object HorizClickCard {

    @JvmStatic
    fun createAdapter(
        data: JSONObject?
    ): RecyclerView.Adapter<*>? {

        val horizBean = JSON.parseObject(
            "$data",
            HorizBean::class.java
        ) ?: return null

        return HorizItemAdapter(horizBean)
    }
}
