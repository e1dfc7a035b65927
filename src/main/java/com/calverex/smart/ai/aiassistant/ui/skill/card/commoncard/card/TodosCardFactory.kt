package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.ui.skill.bean.TodosCardData

/**
 * 待办卡片工厂
 * 使用 [TodosAdapter] 以 RecyclerView 渲染任务列表
 */
object TodosCardFactory {

    /**
     * 从卡片数据创建任务列表的 RecyclerView.Adapter
     */
    @JvmStatic
    fun createAdapter(data: JSONObject?): RecyclerView.Adapter<*>? {
        val todosCardData = JSON.parseObject(data?.toString(), TodosCardData::class.java)
            ?: return null
        val adapter = TodosAdapter()
        // A null task list is submitted as an empty list, so the adapter always receives a
        // non-null list.
        adapter.submitList(todosCardData.taskList ?: emptyList())
        return adapter
    }
}
