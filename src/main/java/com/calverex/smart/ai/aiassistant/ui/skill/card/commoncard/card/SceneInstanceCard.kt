/*
 * Turns card JSON into a single scene item and wraps it in a SceneListAdapter, passing through the
 * callbacks for opening details and running the scene. It returns null when parsing yields
 * nothing.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneInstanceItem

object SceneInstanceCard {

    @JvmStatic
    fun getCardAdapter(data: JSONObject?,
                       launchDetail: (position: Int, item: SceneInstanceItem) -> Unit,
                       executeScene: (position: Int, item: SceneInstanceItem) -> Unit
    ): RecyclerView.Adapter<*>? {
        JSON.parseObject(data?.toString(), SceneInstanceItem::class.java)?.let {
            // The whole card is one scene, so the list always holds exactly one element.
            val list: List<SceneInstanceItem> = listOf(
                it
            )
            return SceneListAdapter(list, launchDetail, executeScene)
        }
        return null
    }
}
