/*
 * Defines the message kinds a chat list holds, each keyed by an event id and made Parcelable by
 * hand. Each subclass writes its fields in a fixed order that its Parcel constructor reads back in
 * the same order, so the two must change together. Skill and source messages drop their adapter or
 * source when parceled, so restored copies hold null there.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.ai.aiassistant.ui.skill.bean.MessageSource

/**
 * [MessageItem] defines the message data models.
 *
 */
sealed class MessageItem(open val eventId: String) : Parcelable {

    /**
     * Data-class equality covers skillAdapter too, so a copy restored from a parcel equals the
     * original only if the original had no adapter; sessionId is mutable and defaults to empty.
     */
    @Keep
    data class SkillMessage(
        override val eventId: String,
        @Transient val skillAdapter: RecyclerView.Adapter<*>? = null,
        var sessionId: String = ""
    ) : MessageItem(eventId) {
        // The adapter is not parceled.
        constructor(parcel: Parcel) : this(
            eventId = parcel.readString() ?: "",
            sessionId = parcel.readString() ?: ""
        )

        /**
         * Writes eventId then sessionId, the order the Parcel constructor reads them, mapping null
         * to empty.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(eventId)
            parcel.writeString(sessionId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SkillMessage> {
            override fun createFromParcel(parcel: Parcel): SkillMessage {
                return SkillMessage(parcel)
            }

            override fun newArray(size: Int): Array<SkillMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SourceMessage(
        override val eventId: String,
        val sessionId: String,
        private val source: MessageSource? = null
    ) : MessageItem(eventId) {
        // The source is not parceled.
        constructor(parcel: Parcel) : this(
            eventId = parcel.readString() ?: "",
            sessionId = parcel.readString() ?: ""
        )
        /**
         * Gives read-only access to the private source, which is null for any instance rebuilt
         * from a parcel.
         */
        fun messageSource(): MessageSource? = source

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(eventId)
            parcel.writeString(sessionId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SourceMessage> {
            override fun createFromParcel(parcel: Parcel): SourceMessage {
                return SourceMessage(parcel)
            }

            override fun newArray(size: Int): Array<SourceMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NLGMessage(
        override val eventId: String,
        val content: String,
        val isFinish: Boolean,
        val sessionId: String
    ) :
        MessageItem(eventId) {
        /**
         * Reads positionally: eventId, content, a finish byte where only 1 means true, then
         * sessionId; a byte of 0 or 2 gives isFinish false.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() == 1.toByte(),
            parcel.readString() ?: ""
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(eventId)
            parcel.writeString(content)
            // Stores the flag as one byte, 1 or 0, matching the comparison in the Parcel
            // constructor.
            parcel.writeByte(if (isFinish) 1 else 0)
            parcel.writeString(sessionId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NLGMessage> {
            override fun createFromParcel(parcel: Parcel): NLGMessage {
                return NLGMessage(parcel)
            }

            override fun newArray(size: Int): Array<NLGMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

}
