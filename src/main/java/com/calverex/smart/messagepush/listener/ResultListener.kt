package com.calverex.smart.messagepush.listener

import com.calverex.smart.messagepush.impl.AppPackage

/** What the phone's call, message and notification services hand on to be pushed to the devices. */
interface ResultListener {

    fun onNotificationReceived(content: String, appPackage: AppPackage, phone: String)
}
