package com.tuya.security.vas.message.api

import android.content.Context
import unnamed.BaseService

abstract class VasMessageService : BaseService() {
    /**
     * Opens the message list screen from the given context.
     */
    abstract fun initMessageList(context: Context)
}
