/*
 * Shows a loading screen while a mini app starts, with a title and icon from cached or
 * network-fetched info, and closes itself once loading ends. launch starts it with a bundle whose
 * miniAppId ties it to the MiniAppLoadingManager and GZLMiniAppManager singletons and to close
 * events on the SDK event bus. Apart from back press, every close trigger goes through
 * finishAfterDelay. There, the finishScheduled flag allows only one scheduled finish, and that
 * finish releases the singleton callbacks first. A 30-second main-thread timeout backs up the
 * other triggers, and onDestroy unregisters from the bus and drops every pending handler task.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.R
import com.tuya.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback
import com.tuya.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.tuya.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.tuya.smart.gzlminiapp.navigationbar.GZLCapsuleView
import com.calverex.smart.sdk.ThingSdk

import unnamed.ActivityRecorder
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.MiniAppActivityHelper
import unnamed.MiniAppLoadingManager
import unnamed.MiniAppPageManager
import unnamed.MiniAppTimeTracker
import androidx.core.content.ContextCompat
import com.calverex.smart.base.utils.ThingBarUtils
import unnamed.ThemeUtils

class GZLLoadingNewActivity : BaseActivity(), LoadingPageCloseEvent {
    /**
     * Read from the launch bundle. It defaults to empty when the key is absent and stays null when
     * no bundle was passed; onEvent compares it with incoming close events.
     */
    private var miniAppId: String? = null
    private var productId: String? = null
    private var timestamp: Long = 0
    private var bundle: Bundle? = null
    private var loadingTitle: TextView? = null
    /**
     * Main-looper handler that carries the delayed finishes and the 30-second timeout; onDestroy
     * removes all of its pending tasks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var resultCallback: ((Boolean) -> Unit)? = null

/**
 * Set by the first finishAfterDelay call and never reset, so later calls can neither reschedule
 * nor shorten the finish.
 */
private var finishScheduled: Boolean = false

override fun onCreate(savedInstanceState: Bundle?) {
    MiniAppActivityHelper.onActivityCreate(this)
    ActivityRecorder.getInstance().record(this)
    supportActionBar?.b()
    super.onCreate(savedInstanceState)
    bundle = intent.getBundleExtra("bundle")
    bundle?.let {
        miniAppId = it.getString("miniAppId", "")
        productId = it.getString("productId", "")
        timestamp = it.getLong("timestamp", 0L)
    }
    setContentView(R.layout.activity_gzl_loading)
    // Registered here and unregistered in onDestroy, so onEvent only receives close events while
    // the activity exists.
    ThingSdk.getEventBus().register(this)
    loadingTitle = findViewById(R.id.loading_title)
    // From Android 10 on, the system could force-darken these views. That is turned off because
    // applyTheme sets the dark or light colors itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.window.decorView.setForceDarkAllowed(false)
    }
    // loadingTitle is assigned above and initViews runs before loadMiniAppInfo, because the info
    // listener registered there writes to loadingTitle.
    initViews()
    loadMiniAppInfo()
}

    private fun initViews() {
        // The capsule's close button acts like the back button, so it also cancels the mini app
        // through onBackPressed.
        findViewById<GZLCapsuleView>(R.id.gzl_capsule_view).setOnCloseClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        applyTheme(ThemeUtils.isDarkMode())
    }

    /**
     * z is the dark-mode flag. When true, it switches to light text (#fafafa) on a dark background
     * (#333333), the dark loading animation and light status bar icons. When false, it keeps the
     * reverse colors and dark icons. The capsule style receives the inverse flag.
     */
    private fun applyTheme(z: Boolean) {
        var loadingContent = Color.parseColor("#333333")
        var loadingContentBg = Color.parseColor("#fafafa")
        var mElbowLoadingDrawable = ContextCompat.getDrawable(this, R.drawable.asset_anim_loading)
        if (z) {
            loadingContent = Color.parseColor("#fafafa")
            loadingContentBg = Color.parseColor("#333333")
            mElbowLoadingDrawable =
                ContextCompat.getDrawable(this, R.drawable.asset_anim_loading_dark)
        }
        findViewById<TextView>(R.id.loading_title).setTextColor(loadingContent)
        findViewById<FrameLayout>(R.id.layoutContainer).setBackgroundColor(loadingContentBg)
        findViewById<ProgressBar>(R.id.progress_bar_mini)
            .indeterminateDrawable = mElbowLoadingDrawable
        ThingBarUtils.setStatusBarColor(this, loadingContentBg)
        if (z) {
            ThingBarUtils.setStatusBarLightMode(this, false)
        } else {
            ThingBarUtils.setStatusBarLightMode(this, true)
        }
        findViewById<GZLCapsuleView>(R.id.gzl_capsule_view).setCapsuleStyle(!z)
    }

    override fun onResume() {
        super.onResume()
        L.i("MiniAppCheck", "--------GZLLoadingNewActivity.onResume--------")
    }

    private fun loadMiniAppInfo() {
        MiniAppTimeTracker.start("StartMiniAppTotalTime")
        L.i("MiniAppCheck", "初始化监听OK GZLLoadingNewActivity.MiniAppCallBack")
        // The check callback does not look at its result value; it only arms the
        // animation-finished listener in checkMiniAppCallBack.
        MiniAppLoadingManager.getInstance().setCheckCallback(object : IResultCallback<Boolean> {
            override fun callback(t: Boolean?) {
                checkMiniAppCallBack(t)
            }
        })
        val localMiniAppInfo = GZLMiniAppManager.getInstance().getMiniAppInfo(miniAppId)
        if (localMiniAppInfo == null) {
            // not cached locally: wait for the info to arrive from the network
            GZLMiniAppManager.getInstance().setOnMiniAppInfoGetListener {
                // runOnUiThread keeps the title and logo updates on the main thread, whichever
                // thread invokes the listener. releaseCallbacks clears this listener.
                runOnUiThread {
                    L.i(
                        "MiniAppCheck",
                        "获取小程序信息网络获取 "
                                + it.miniProgramName
                                + "--icon:"
                                + it.icon
                    )
                    loadingTitle?.text =
                        it.miniProgramName
                    val logoView =
                        findViewById<SimpleDraweeView>(R.id.image_mini_logo)
                    logoView.setImageURI(Uri.parse(it.icon))
                }
            }
        } else {
            L.i(
                "MiniAppCheck",
                "获取小程序信息localMiniAppInfo " + localMiniAppInfo.miniProgramName + "--icon:" + localMiniAppInfo.icon
            )

            findViewById<TextView>(R.id.loading_title).text =
                localMiniAppInfo.miniProgramName
            findViewById<SimpleDraweeView>(R.id.image_mini_logo)
                .setImageURI(Uri.parse(localMiniAppInfo.icon))
        }
        // If the loading manager is idle or already finished, there is nothing to wait for, so the
        // page closes after 400 ms. Otherwise it waits for the animation listener, a close event
        // or onStop.
        if (!MiniAppLoadingManager.getInstance().isRunning() || MiniAppLoadingManager.getInstance().isFinished()) {
            finishAfterDelay(400L)
        }
        // safety timeout so the loading page never stays open forever
        handler.postDelayed({
            // finishAfterDelay ignores repeat calls, so this timeout only closes the page if no
            // earlier finish was scheduled.
            if (!isFinishing) {
                finishAfterDelay(0L)
            }
        }, 30000L)
    }

    private fun checkMiniAppCallBack(t: Boolean?) {
        L.i("MiniAppCheck", "GZLLoadingNewActivity。checkMiniAppCallBack 回调")
        // Closes the page 200 ms after the loading animation reports it has ended, rather than as
        // soon as the check result arrives.
        MiniAppLoadingManager.getInstance().addAnimFinishedListener { isChecked ->
            L.i(
                "MiniAppCheck",
                "GZLLoadingNewActivity。whenLoadingPageAnimFinished 回调"
            )
            finishAfterDelay(200L)
            L.i("MiniAppCheck", "finishActivity 执行了")
        }
    }

    /**
     * Only the first call counts. For example, if 400 ms was scheduled and a close event then asks
     * for 0 ms, the page still closes at 400 ms. The task releases the singleton callbacks first
     * and skips finish if the activity is already finishing, such as after a back press.
     */
    private fun finishAfterDelay(delay: Long) {
        if (finishScheduled) {
            return
        }
        finishScheduled = true
        handler.postDelayed({
            L.i("MiniAppCheck", "finishActivity==true")
            releaseCallbacks()
            if (!isFinishing) {
                finish()
            }
        }, delay)
    }

    /**
     * Detaches this activity from both singletons. It is called from the scheduled finish and
     * again from onDestroy, so it has to tolerate running twice.
     */
    private fun releaseCallbacks() {
        MiniAppLoadingManager.getInstance().setCheckCallback(null)
        MiniAppLoadingManager.getInstance().removeAnimFinishedListener(resultCallback)
        MiniAppLoadingManager.getInstance().clear()
        GZLMiniAppManager.getInstance().setOnMiniAppInfoGetListener(null)
    }

    /**
     * super.onBackPressed finishes the page first. The loading is then marked stopped and the mini
     * app for miniAppId is cancelled, which finishAfterDelay does not do.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MiniAppLoadingManager.getInstance().setRunning(false)
        GZLMiniAppManager.getInstance().cancelMiniApp(miniAppId)
        MiniAppLoadingManager.getInstance().clear()
        MiniAppActivityHelper.onActivityBack(this)
    }

    override fun onEvent(model: LoadingPageCloseModel) {
        L.i("event", "--------event.LoadingFinishEventModel--------")
        // Close events for other mini apps are ignored.
        if (miniAppId == model.miniAppId) {
            finishAfterDelay(0L)
        }
    }

    override fun onStop() {
        super.onStop()
        L.i("MiniAppCheck", "--------GZLLoadingNewActivity.onStop--------")
        // Once a mini app page is current, the stopped loading page has no further use, so it
        // closes without delay.
        if (MiniAppPageManager.getInstance().getCurrentPage() != null) {
            L.i(
                "MiniAppCheck",
                "--------GZLLoadingNewActivity.onStop.finishMyActivity--------"
            )
            finishAfterDelay(0L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
        releaseCallbacks()
        MiniAppLoadingManager.getInstance().clear()
        // Drops the pending timeout and any scheduled finish, so no delayed task touches the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        L.i("MiniAppCheck", "--------GZLLoadingNewActivity.onDestroy--------")
    }

    override fun getPageName(): String {
        return "com.tuya.smart.gzlminiapp.core.view.GZLLoadingActivity"
    }

    companion object {
        fun launch(context: Context, bundle: Bundle) {
            val intent = Intent(context, GZLLoadingNewActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows starting from a
            // non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Wraps the caller's bundle under the "bundle" extra; onCreate reads miniAppId,
            // productId and timestamp from it.
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    }
}
