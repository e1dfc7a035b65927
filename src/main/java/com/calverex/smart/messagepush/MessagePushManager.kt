/*
 * Singleton entry point that builds its push implementation lazily on first use and, on
 * initialize, registers that implementation's listener with the given context.
 */
package com.calverex.smart.messagepush

import android.content.Context
import androidx.annotation.RequiresApi
import com.calverex.smart.messagepush.impl.MessagePushImpl

object MessagePushManager : IMessagePushManager {

    private val messagePushImpl by lazy {
        MessagePushImpl()
    }

    @RequiresApi
    override fun initialize(context: Context) {
        messagePushImpl.registerBlueListener(context)
    }

}
