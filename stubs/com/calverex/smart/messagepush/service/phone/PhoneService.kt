// Stand-in (the phone's own service): the message push's watcher of the phone's incoming calls.
// Here no call rings, so nothing is ever reported to the result listener.
package com.calverex.smart.messagepush.service.phone

import android.content.Context
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.service.IService

object PhoneService : IService {

    private var listener: ResultListener? = null

    override fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    override fun startService(context: Context) {
    }
}
