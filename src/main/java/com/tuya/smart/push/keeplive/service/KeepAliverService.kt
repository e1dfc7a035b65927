/*
 * Runs a started service that, from Android O on, puts itself in the foreground with the shared
 * notification. It then ticks a Handler once after one second and every 60 seconds after that,
 * until onDestroy clears the queue.
 */
package com.tuya.smart.push.keeplive.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import unnamed.NotificationHelper
import com.calverex.smart.api.MicroContext
import java.util.Date

class KeepAliverService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        // Above Android R the foreground start sits in a try block, so an exception thrown there
        // still lets the handler loop below start.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            try {
                NotificationHelper.createNotificationChannel()
                startForeground(10001, NotificationHelper.buildNotification(MicroContext.getApplication()))
            } catch (e: Exception) {
                e.message
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel()
            startForeground(10001, NotificationHelper.buildNotification(MicroContext.getApplication()))
        }
        val msg = Message()
        msg.what = 1
        handler.sendMessageDelayed(msg, 1000)
    }

    val handler = KeepAliveHandler()

    class KeepAliveHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                "KeepAliverService is alive: ${Date()}"
                // Each what=1 message posts the next one, so the loop keeps going until onDestroy
                // removes it.
                sendEmptyMessageDelayed(1, 60 * 1000L)
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onDestroy() {
        stopForeground(true)
        // A null token removes every pending message, which ends the 60-second loop.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        isAlive = false
    }

    var isAlive = false
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    companion object
}
