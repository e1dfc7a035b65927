package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.Constants

/** The client types a connection is made for (IThingAiStream.ClientType). */
object ThingAiStreamGlobal {
    const val CONNECT_TYPE_DEVICE: Int = Constants.ClientType.DEVICE
    const val CONNECT_TYPE_APP: Int = Constants.ClientType.APP
}
