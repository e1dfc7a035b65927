/*
 * Holds the paging inputs for one chat-history request.
 */
package com.calverex.smart.ai.aiassistant.repo

data class ChatContentHistoryParam(
    val chatId:Long,
    val earliestChatTime:Long?,
    val pageSize: Int,
    val pageNo: Int?
) {

    class Builder {
        private var chatId:Long = 0
        private var earliestChatTime:Long? = null
        private var pageSize: Int = 20
        private var pageNo: Int? = null

        fun setChatId(id:Long) = apply {
            chatId = id
        }

        fun setEarliestChatTime(time:Long?) = apply {
            earliestChatTime = time
        }

        fun setPageSize(size:Int) = apply {
            pageSize = size
        }

        fun setPageNo(num:Int?) = apply {
            pageNo = num
        }

        /**
         * build works even if no setter was called, giving chatId 0, pageSize 20, and a null
         * earliestChatTime and pageNo. Each setter returns the same builder through apply, so
         * calls can be chained.
         */
        fun build() = ChatContentHistoryParam(
            chatId = chatId,
            earliestChatTime = earliestChatTime,
            pageSize = pageSize,
            pageNo = pageNo
        )

    }
}
