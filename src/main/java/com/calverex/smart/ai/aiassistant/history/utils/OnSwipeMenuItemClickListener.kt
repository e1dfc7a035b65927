/*
 * Callback contract that receives rename and delete requests for a chat ID.
 */
package com.calverex.smart.ai.aiassistant.history.utils

interface OnSwipeMenuItemClickListener {
    fun renameChat(chatId: Long, newName: String)

    fun deleteChat(chatId: Long)
}
