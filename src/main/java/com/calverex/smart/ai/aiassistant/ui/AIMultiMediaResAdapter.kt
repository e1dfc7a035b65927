/*
 * Holds the bar's chosen attachments as a diffed ListAdapter. Item operations go to opFuncListener
 * as position, op and bean. The input bar reads currentList through these helpers to count items,
 * build image messages from succeeded uploads, and decide whether send is disabled.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage
import com.calverex.smart.ai.aiassistant.ui.data.ResStatus

class AIMultiMediaResAdapter(
    private val opFuncListener: (Int, Int, AIOptionResBean) -> Unit
) :
    ListAdapter<AIOptionResBean, AIMultiMediaResViewHolder>(AIOptionResDiffCallback()) {


    fun collectStatusStrings(): List<String> {
        // Includes every item with a non-null public URL.
        return currentList.mapNotNull { it.status.succeedPublicUrl }
    }

    fun collectStatusImageInfos(): ArrayList<ImageMessage> {
        // Only succeeded items are included. A missing URL becomes an empty string.
        return ArrayList(currentList.filter { it.status.isSucceed() }.map {
            ImageMessage(
                it.path,
                it.status.succeedPublicUrl ?: ""
            )
        })
    }

    fun hasFile(): Boolean {
        // Local marks an item that is not yet uploaded.
        return currentList.any { it.status is ResStatus.Local }
    }

    fun allItemsDone(): Boolean {
        // An empty list counts as not done, so the bar treats it as busy.
        return if (currentList.isEmpty()) {
            false
        } else {
            currentList.all { !it.status.isLocalOrUploading() }
        }
    }


    override fun onBindViewHolder(holder: AIMultiMediaResViewHolder, position: Int) {
        holder.bind(getItem(position), opFuncListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIMultiMediaResViewHolder {
        return AIMultiMediaResViewHolder.create(parent)
    }

}
