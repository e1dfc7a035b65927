package com.calverex.smart.messagepush.service

import android.content.Context
import com.calverex.smart.messagepush.listener.ResultListener

/** A phone service whose events the message push forwards: it reports them to its result listener once started. */
interface IService {

    fun setResultListener(listener: ResultListener)

    fun startService(context: Context)
}
