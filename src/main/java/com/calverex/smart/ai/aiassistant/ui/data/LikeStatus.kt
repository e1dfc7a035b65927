package com.calverex.smart.ai.aiassistant.ui.data

/**
 * Whether an answer is liked; a chat message carries it in a parcel as its int status.
 */
enum class LikeStatus(val status: Int) {
    NONE(0),
    LIKE(1);

    companion object {
        /** An unknown status reads as NONE. */
        fun fromValue(status: Int): LikeStatus {
            return entries.firstOrNull { it.status == status } ?: NONE
        }
    }
}
