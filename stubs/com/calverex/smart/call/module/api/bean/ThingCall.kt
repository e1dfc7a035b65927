// Stand-in for the call module's call (the maker's call SDK, which the first commit lacks and no
// registry serves): one call session with a device, with the members the screen camera's code uses.
package com.calverex.smart.call.module.api.bean

import android.os.Parcel
import android.os.Parcelable

class ThingCall() : Parcelable {
    var sessionId: String = ""
    var targetId: String = ""
    var outgoing: Boolean = false
    var targetState: ThingTargetState = ThingTargetState.UNKNOWN
    /** The kind of call (the push's bizType); the call service hands it to the provider of that kind. */
    var category: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeString(targetId)
        dest.writeInt(if (outgoing) 1 else 0)
        dest.writeString(targetState.name)
        dest.writeString(category)
    }

    override fun toString(): String =
        "ThingCall(sessionId=$sessionId, targetId=$targetId, outgoing=$outgoing, targetState=$targetState, category=$category)"

    companion object CREATOR : Parcelable.Creator<ThingCall> {
        override fun createFromParcel(source: Parcel): ThingCall = ThingCall().apply {
            sessionId = source.readString() ?: ""
            targetId = source.readString() ?: ""
            outgoing = source.readInt() == 1
            targetState = ThingTargetState.valueOf(source.readString() ?: ThingTargetState.UNKNOWN.name)
            category = source.readString()
        }

        override fun newArray(size: Int): Array<ThingCall?> = arrayOfNulls(size)
    }
}

/** An incoming call from the signalling message that announced it. */
fun EventMessage.toCall(): ThingCall = ThingCall().also {
    it.sessionId = sessionId
    it.targetId = targetId
    it.outgoing = false
    it.category = extra["bizType"] as String?
}
