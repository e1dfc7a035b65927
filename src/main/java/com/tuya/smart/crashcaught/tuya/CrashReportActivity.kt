/*
 * Shows a crash screen with the error text taken from the EXTRA_ERROR extra. Tapping the logo more
 * than three times, with less than a second between taps, swaps the normal layout for the raw log
 * view. The upload button condenses the error into two lines and routes it to the
 * "upload_log_action" module. The clean-cache button resets both crash-time records and clears app
 * data behind a loading dialog, then closes the screen. Views and resources resolve through the
 * legacy dynamic-resource context attached before onCreate.
 */
package com.tuya.smart.crashcaught.tuya

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.crashcaught.thing.utils.clearAppData
import com.calverex.smart.crashcaught.thing.utils.saveMainThreadCrashTimes
import com.calverex.smart.crashcaught.thing.utils.saveWorkThreadCrashTimes
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.splash.view.LoadingDialog

import java.lang.ref.WeakReference
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import unnamed.CrashAnims
import unnamed.CrashIds
import unnamed.CrashLayouts

@Keep
open class CrashReportActivity : Activity() {

    /**
     * A ResetHandler that zeroes the logo tap count one second after the last tap.
     */
    private lateinit var handler: Handler
    /**
     * Runs the delayed clean-cache work; onDestroy drops its pending callbacks.
     */
    private lateinit var cleanCacheHandler: Handler

    // Builds a two-line summary: the relevant "Caused by" line and the deepest tuya stack frame.
    private fun generateErr(error: String): String {
        val lines = error.split("\n")
        if (lines.isEmpty()) return "$error\n$error"
        var line = lines[0]
        for (i in lines.size - 1 downTo 1) {
            if (lines[i].contains("Caused by:") && lines[i].lowercase().contains("tuya")) {
                line = lines[i].replace("Caused by: ", "")
                break
            }
        }
        var lastLine = line
        // Picks the lowest frame line that starts with "at " and contains the marker, matched
        // case-sensitively. Without one, the cause line is repeated, so the result is always two
        // lines.
        for (i in lines.size - 1 downTo 1) {
            if (lines[i].startsWith("at ") && lines[i].contains("tuya")) {
                lastLine = lines[i]
                break
            }
        }
        return "$line\n$lastLine"
    }

    private fun uploadLog(error: String) {
        if (TextUtils.isEmpty(error)) return
        // Drops the "java stacktrace:\n" header and keeps only the text before "\n\nlogcat:\n", so
        // logcat output never reaches the upload. For example, "A\n\nlogcat:\nB" becomes "A".
        val sb = StringBuilder(error.replace("java stacktrace:\n", ""))
        if (sb.contains("\n\nlogcat:\n")) {
            val lines = sb.split("\n\nlogcat:\n")
            if (lines.isNotEmpty()) {
                sb.delete(0, sb.length)
                sb.append(lines[0])
            }
        }
        // Nothing is uploaded unless SchemeService is registered and returns a non-null module
        // name; otherwise the click does nothing.
        val mSchemeService = MicroServiceManager.getInstance().getService(SchemeService::class.java.name) as SchemeService?
        val schemeUrl = mSchemeService?.getModuleName("upload_log_action")
        if (schemeUrl != null) {
            UrlRouter.execute(
                UrlBuilder(this, "upload_log_action").apply {
                    setExtras(Bundle().apply {
                        putString("action", "doLogUpload")
                        putString("content", generateErr(sb.toString()))
                    })
                }
            )
        }
    }

    /**
     * The caller sees RESULT_CANCELED when the user backs out.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both handlers must exist before the click listeners below can fire.
        handler = ResetHandler(this)
        cleanCacheHandler = Handler()
        setContentView(CrashLayouts.activity_crash_report)
        val logo = findViewById<ImageView>(CrashIds.logo)
        logo.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                // Each tap cancels the pending reset. The fourth quick tap takes the count to 4,
                // which is above 3, so the log appears. A gap longer than one second lets the
                // reset zero the count.
                clickCount++
                handler.removeMessages(MSG_CLICK_COUNT_RESET)
                if (clickCount > LOG_SHOW_CLICK_COUNT) {
                    val logLayout = findViewById<ScrollView>(CrashIds.logLayout)
                    logLayout.visibility = View.VISIBLE
                    val normalLayout = findViewById<ConstraintLayout>(CrashIds.normalLayout)
                    normalLayout.visibility = View.GONE
                    clickCount = 0
                } else {
                    handler.sendEmptyMessageDelayed(MSG_CLICK_COUNT_RESET, 1000)
                }
            }
        })
        val uploadLog = findViewById<Button>(CrashIds.uploadLog)
        uploadLog.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                // A missing extra becomes an empty string, which uploadLog ignores.
                this@CrashReportActivity.uploadLog(intent.getStringExtra(EXTRA_ERROR) ?: "")
            }
        })
        val clearCache = findViewById<Button>(CrashIds.cleanCache)
        clearCache.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                val loading = LoadingDialog(this@CrashReportActivity)
                loading.show()
                // The work runs 1500 ms later on the main thread, after the loading dialog is
                // already showing.
                cleanCacheHandler.postDelayed(object: Runnable{
                    override fun run() {
                        try {
                            // Both crash time lists are emptied before the app's data is
                            // cleared.
                            saveMainThreadCrashTimes("")
                            saveWorkThreadCrashTimes("")
                            clearAppData(this@CrashReportActivity, null)
                            loading.dismiss()
                            finish()
                            overridePendingTransition(CrashAnims.slide_none, CrashAnims.popup_scale_out)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }, 1500)
            }
        })

        val logContent = findViewById<TextView>(CrashIds.logContent)
        logContent.text = intent.getStringExtra(EXTRA_ERROR)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending clean-cache run from clearing data or finishing after the activity is
        // destroyed.
        cleanCacheHandler.removeCallbacksAndMessages(null)
    }

    private var clickCount = 0

    companion object {
        private const val MSG_CLICK_COUNT_RESET: Int = 153
        private const val LOG_SHOW_CLICK_COUNT = 3

        const val EXTRA_ERROR = "EXTRA_ERROR"
    }

    /**
     * Holds the activity only weakly, so queued reset messages do not keep a finished screen
     * alive; if the activity is gone, the message is ignored.
     */
    class ResetHandler(activity: CrashReportActivity) : Handler() {
        @JvmField
        val activityRef = WeakReference<CrashReportActivity>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (MSG_CLICK_COUNT_RESET == msg.what) {
                activityRef.get()?.resetClickCount()
            }
        }
    }

    fun resetClickCount() {
        clickCount = 0
    }

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so setContentView and every later resource lookup go through the
        // wrapped context.
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase))
    }

    override fun getResources(): Resources {
        // Returns the wrapped base context's resources, so layouts and ids resolve against the
        // dynamic-resource context.
        return baseContext.resources
    }
}
