package com.calverex.smart.ai.aiassistant.history.model

/**
 * Parameters required for fetching the list of chat history
 *
 * Use the [Builder] to construct an instance in a fluent way
 *
 * @property aiSolutionCode Identifier for the AI solution
 * @property lastChatTime Timestamp of the last fetched chat (used for pagination)
 * @property pageSize Number of chats requested per page
 */
data class ChatListParams(
    val aiSolutionCode: String,
    val lastChatTime: Long,
    val pageSize: Int
) {

    /**
     * Builder class for [ChatListParams]
     * Allows setting parameters one by one in a readable way
     */
    class Builder {
        /**
         * An empty code is kept if withAiSolutionCode is never called; build does not reject it.
         */
        private var aiSolutionCode: String = ""
        /**
         * Zero is the default when no earlier page has been fetched; the setter names its argument
         * id but stores a time.
         */
        private var lastChatTime: Long = 0
        /**
         * Five chats per page unless overridden; build passes any size through unchecked,
         * including zero or negative.
         */
        private var pageSize: Int = 5

        /** Sets the AI solution code */
        fun withAiSolutionCode(code: String) = apply { aiSolutionCode = code }

        /** Sets the last chat time (used for pagination) */
        fun withLastChatTime(id: Long) = apply { lastChatTime = id }

        /** Sets the number of items per page */
        fun withPageSize(size: Int) = apply { pageSize = size }

        /** Builds the [ChatListParams] instance */
        fun build() = ChatListParams(aiSolutionCode, lastChatTime, pageSize)
    }
}
