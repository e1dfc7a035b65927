// Stand-in (the phone's own service): the message push's reader of the phone's incoming SMS and MMS.
// Here the phone receives no messages, so nothing is ever reported to the result listener.
package com.calverex.smart.messagepush.service.mms

import android.content.Context
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.service.IService

class MmsService : IService {

    private var listener: ResultListener? = null

    override fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    override fun startService(context: Context) {
    }
}
