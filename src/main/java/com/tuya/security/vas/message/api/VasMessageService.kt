/*
 * Abstract micro-service whose only operation opens the message list for a context.
 */
package com.tuya.security.vas.message.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class VasMessageService : MicroService() {
    abstract fun initMessageList(context: Context)
}
