// Stand-in (the phone's own service): the message push's reader of other apps' notifications.
// Here no other app posts one, so nothing is ever reported to the result listener.
package com.calverex.smart.messagepush.service.notify

import android.content.Context
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.service.IService

class NotifyService : IService {

    private var listener: ResultListener? = null

    override fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    override fun startService(context: Context) {
    }
}
