/*
 * Keeps one speech-recognition result for an event, with corrected text, raw content, a limit and
 * a finished flag, and passes it between Android components as a Parcelable. Only the corrected
 * text and the limit can change after construction, and writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcel
import android.os.Parcelable

/**
 * @description: asr 消息
 */
data class ASRMessage(
    private val eventId: String,
    private var correctedText: String? = "",
    private var asrContent: String = "",
    private var limit: Int = 0,
    private var finish: Boolean = false
): Parcelable {
    fun getCorrectedText() = correctedText

    fun isFinish() = finish

    fun getLimit() = limit

    fun setCorrectedText(correctedText: String?) {
        this.correctedText = correctedText
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a null string that is read back
     * becomes "", so a null correctedText does not survive a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readByte() == 1.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(correctedText)
        parcel.writeString(asrContent)
        parcel.writeInt(limit)
        parcel.writeByte(if (finish) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ASRMessage> {
        override fun createFromParcel(parcel: Parcel): ASRMessage {
            return ASRMessage(parcel)
        }

        override fun newArray(size: Int): Array<ASRMessage?> {
            return arrayOfNulls(size)
        }
    }
}
