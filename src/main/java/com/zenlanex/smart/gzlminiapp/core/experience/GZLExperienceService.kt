/*
 * Started service that shows a draggable floating overlay during an experience session. start
 * passes the mini-app ids as intent extras, and onStartCommand stores them. Tapping view q2 looks
 * up the matching collector and stops it with upload; that collector then calls stop, which
 * destroys the service, and onDestroy removes the overlay from the window manager.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R

class GZLExperienceService : Service(), View.OnClickListener {

    companion object {

        fun start(context: Context, miniAppId: String, miniAppVersion: String?, channelId: String?) {
            val intent = Intent(context, GZLExperienceService::class.java)
                .putExtra("miniAppId", miniAppId)
                .putExtra("miniAppVersion", miniAppVersion)
                .putExtra("channelId", channelId)
            // Calling start again while the service is alive does not run onCreate a second time;
            // only onStartCommand runs again and replaces the stored ids.
            context.startService(intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, GZLExperienceService::class.java))
        }
    }

    private var windowManager: WindowManager? = null
    private var floatView: View? = null
    private var miniAppId: String? = null
    private var miniAppVersion: String? = null
    private var channelId: String? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onClick(v: View?) {
        // Until a start intent has delivered an id, miniAppId is null and a tap does nothing. If
        // the collector is no longer registered, getOrCreate returns a new one that is not
        // running, so stopExperience returns without uploading.
        miniAppId?.let { miniAppId ->
            GZLExperienceManager.getOrCreate(miniAppId, miniAppVersion, channelId)
                .stopExperience(
                    this, shouldUpload = true
                )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        floatView = LayoutInflater.from(this).inflate(R.layout.A, null)

        // The window type depends on the API level: TYPE_APPLICATION_OVERLAY on Android 8.0 and
        // later, TYPE_PHONE before that. FLAG_NOT_FOCUSABLE leaves key input with the app
        // underneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            android.graphics.PixelFormat.TRANSLUCENT
        )
        // With start and top gravity, x and y are offsets from the top-left corner, so the overlay
        // first appears 100 pixels down.
        params.gravity = android.view.Gravity.START or android.view.Gravity.TOP
        params.x = 0
        params.y = 100
        // 拖动悬浮窗
        floatView!!.setOnTouchListener(object : View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Each move adds only the distance since the previous event, in raw screen
                        // coordinates: going from rawX 200 to 230 shifts x by 30, and lastX then
                        // becomes 230.
                        params.x += (event.rawX - lastX).toInt()
                        params.y += (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        windowManager?.updateViewLayout(floatView, params)
                    }
                }
                // Returning true consumes every event that reaches this listener, including the up
                // event.
                return true
            }
        })
        floatView?.findViewById<TextView>(R.id.q2)?.setOnClickListener(this)
        windowManager!!.addView(floatView, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed only if it was inflated.
        if (floatView != null) windowManager!!.removeView(floatView)
    }

    /**
     * A null intent leaves all three ids null, so later taps are ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        miniAppId = intent?.getStringExtra("miniAppId")
        miniAppVersion = intent?.getStringExtra("miniAppVersion")
        channelId = intent?.getStringExtra("channelId")
        return super.onStartCommand(intent, flags, startId)
    }

}
