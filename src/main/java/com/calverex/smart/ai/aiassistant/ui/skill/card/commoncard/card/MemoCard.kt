package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.ui.skill.bean.MemoCardData

/**
 * Memo 卡片工厂
 * 使用 [MemoItemAdapter] 以 RecyclerView 渲染 Memo 列表
 */
object MemoCard {

    /**
     * 从卡片数据创建 memo 列表的 RecyclerView.Adapter
     */
    @JvmStatic
    fun createAdapter(data: JSONObject?): RecyclerView.Adapter<*>? {
        // A null or unparsable payload yields no adapter, so the card is not rendered.
        val memoCardData = JSON.parseObject(data?.toString(), MemoCardData::class.java)
            ?: return null

        // The memo list is passed through unchanged, including when it is null.
        return MemoItemAdapter(memoCardData.memoList)
    }
}
