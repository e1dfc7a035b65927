/*
 * Models one chat message with its status flags, attached skills, images and like state, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must write and read the fields in the same order, so changing one needs the matching change in
 * the other.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SourceBean

@Keep
data class ChatMessage(
    var content: String,
    val isLeft: Boolean,
    var showStatus: Boolean = true,
    var eventId: String? = null,
    var sessionId: String? = null,
    var isInterrupted: Boolean = false,
    var isFinish:Boolean = false,
    var skill:ArrayList<MessageItem.SkillMessage>?= null,
    var retryStatus: Boolean = false,
    var likeStatus: LikeStatus = LikeStatus.NONE,
    var contentImgs: ArrayList<ImageMessage> = arrayListOf(),
    @Transient var source:SourceBean? = null,
    var isWebSearch: Boolean = false,
    // 默认为 false，历史记录中的消息为 true
    var isHistory: Boolean = false
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order. A null content becomes an empty string and null
     * images become an empty list. source and isHistory are never written, so a restored message
     * has source null and isHistory false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.createTypedArrayList(MessageItem.SkillMessage.CREATOR),
        parcel.readByte() == 1.toByte(),
        LikeStatus.fromValue(parcel.readInt()),
        parcel.createTypedArrayList(ImageMessage.CREATOR) ?: arrayListOf(),
        isWebSearch = parcel.readByte() == 1.toByte(),
        isHistory = false
    )

    /**
     * Each boolean goes out as one byte, 1 for true, and likeStatus goes out as its status int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeByte(if (isLeft) 1 else 0)
        parcel.writeByte(if (showStatus) 1 else 0)
        parcel.writeString(eventId)
        parcel.writeString(sessionId)
        parcel.writeByte(if (isInterrupted) 1 else 0)
        parcel.writeByte(if (isFinish) 1 else 0)
        parcel.writeTypedList(skill)
        parcel.writeByte(if (retryStatus) 1 else 0)
        parcel.writeInt(likeStatus.status)
        parcel.writeTypedList(contentImgs)
        parcel.writeByte(if (isWebSearch) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            return ChatMessage(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }
}
