/*
 * Shows a loading screen while a mini app starts, with the app logo, a themed background and a
 * capsule close button. launch starts it in a new task, and onCreate reads the app identity from
 * the intent extras, registers on two event buses and applies the dark or light theme. A
 * loading-page close or app close event finishes it, an error event shows a retry panel tied to
 * the loading controller, and an info update refreshes the logo. Going back quits the app in the
 * registry, finishes the task and, when no error panel is visible, notifies and reports the back
 * action.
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
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.R
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo
import com.tuya.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.tuya.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.tuya.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.tuya.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.tuya.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.tuya.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.tuya.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.tuya.smart.gzlminiapp.navigationbar.GZLCapsuleView
import com.calverex.smart.sdk.ThingSdk

import unnamed.LoadingController
import unnamed.LoadingHelper
import unnamed.ResIds
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.LayoutIds
import unnamed.MiniAppLauncher
import unnamed.StringIds
import unnamed.ActivityHelper
import com.calverex.smart.base.utils.ThingBarUtils
import unnamed.MiniAppRegistry
import unnamed.EventBusProvider
import unnamed.MiniAppUtils

class GZLLoadingActivity : BaseActivity(), LoadingPageCloseEvent, MiniAppCloseEvent,
    LoadingPageShowErrorEvent,
    UpdateMiniAppInfoEvent {
    var miniAppId: String? = null
    var extraId: String? = null
    var productId: String? = null
    var timestamp: Long? = null
    /**
     * Main-looper handler; all of its pending callbacks and messages are removed in onDestroy.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    override fun getPageName(): String {
        return "com.tuya.smart.gzlminiapp.core.view.GZLLoadingActivity"
    }

    fun closeActivity() {
        // Skips finish when the activity is already finishing, as when several close events
        // arrive.
        if (!isFinishing) finish()
    }

    fun hideException() {
        val view = findViewById<View>(ResIds.miniapp_layout_exception)
        view?.visibility = View.GONE
    }

    /**
     * Dark mode gets the dark grey background with the light status bar mode off; light mode gets
     * the near-white background with it on. The same flag styles the loading animation and the
     * capsule.
     */
    fun applyTheme(darkModel: Boolean) {
        val backgroundColor = if (darkModel) Color.parseColor("#333333") else Color.parseColor("#fafafa")
        LoadingHelper.setAnimationDark(findViewById<LottieAnimationView>(ResIds.gzl_loading_anim_view), darkModel)
        findViewById<FrameLayout>(ResIds.layoutContainer).setBackgroundColor(backgroundColor)
        ThingBarUtils.setStatusBarColor(this, backgroundColor)
        if (darkModel) {
            ThingBarUtils.setStatusBarLightMode(this, false)
        } else {
            ThingBarUtils.setStatusBarLightMode(this, true)
        }
        (findViewById<View>(ResIds.gzl_capsule_view) as GZLCapsuleView).setCapsuleStyle(darkModel)
    }

    /**
     * isError picks the error icon, otherwise the empty icon; a null title or detail becomes empty
     * text, and a null or empty buttonText hides the button without attaching the listener.
     */
    fun showException(
        isError: Boolean, title: String?, detail: String?, buttonText: String?,
        btnClickListener: View.OnClickListener
    ) {
        val exceptionContainer = findViewById<View>(ResIds.miniapp_layout_exception)
        exceptionContainer?.visibility = View.VISIBLE
        val iconExceptionView = exceptionContainer?.findViewById<ImageView>(ResIds.miniapp_exception_icon)
        if (isError) {
            if (iconExceptionView != null) {
                iconExceptionView.setImageResource(R.drawable.gzl_exception)
            }
        } else {
            if (iconExceptionView != null) {
                iconExceptionView.setImageResource(R.drawable.gzl_empty)
            }
        }
        exceptionContainer?.findViewById<TextView>(ResIds.miniapp_exception_title)?.text = title ?: ""
        exceptionContainer?.findViewById<TextView>(ResIds.miniapp_exception_content)?.text = detail ?: ""
        val button = exceptionContainer?.findViewById<TextView>(ResIds.miniapp_exception_button)
        if (TextUtils.isEmpty(buttonText)) {
            button?.visibility = View.GONE
        } else {
            button?.visibility = View.VISIBLE
            button?.text = buttonText
            button?.setOnClickListener(btnClickListener)
        }
    }

    fun loadMiniAppLogo() {
        // Uses the info found for miniAppId when there is any; otherwise the logo stays unset
        // until a MiniAppInfo event arrives.
        val info = LoadingHelper.findInfo(miniAppId)
        if (info != null) {
            val logoView = findViewById<SimpleDraweeView>(ResIds.image_mini_logo)
            logoView?.setImageURI(Uri.parse(info.icon))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the app is quit in the registry and its task finished;
        // the back notice and report are sent only when the error panel is absent or not visible.
        MiniAppRegistry.get().quit(miniAppId, extraId)
        ActivityHelper.finishTask(this)
        val view: View? = findViewById(ResIds.miniapp_layout_exception)
        if (view == null || view.visibility != View.VISIBLE) {
            MiniAppUtils.notifyBack(miniAppId, extraId)
            MiniAppUtils.reportBack(miniAppId, extraId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        // The activity registers on two buses. Both are unregistered in onDestroy.
        EventBusProvider.get().register(this)
        supportActionBar?.l()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_gzl_loading)
        MiniAppUtils.initUtils()
        ThingSdk.getEventBus().register(this)
        miniAppId = intent?.getStringExtra("miniAppId")
        extraId = intent?.getStringExtra("extraId")
        productId = intent?.getStringExtra("productId")
        // timestamp defaults to 0 when the extra is missing; all four fields stay null when there
        // is no intent.
        timestamp = intent?.getLongExtra("timestamp", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, force dark is turned off so it does not alter the colours
            // set by applyTheme.
            window.decorView.setForceDarkAllowed(false)
        }
        (findViewById<View>(ResIds.gzl_capsule_view) as GZLCapsuleView).setOnCloseClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // The capsule close button behaves exactly like the back button.
            onBackPressed()
        }
        applyTheme(MiniAppLauncher.isDarkMode())
        loadMiniAppLogo()
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
        EventBusProvider.get().unregister(this)
        // Removes pending handler work and cancels the shared loading controller once the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        LoadingController.get().cancel()
    }

    override fun onEvent(model: LoadingPageCloseModel) {
        L.i("event", "--------event.LoadingFinishEventModel--------")
        closeActivity()
    }

    override fun onEvent(model: MiniAppCloseModel) {
        closeActivity()
    }

    override fun onEvent(model: LoadingPageShowErrorModel) {
        // The panel is built through runOnUiThread so view changes run on the UI thread whatever
        // thread delivers the event. The detail text is the check result resolved against this
        // activity, or null when there is none.
        runOnUiThread(object : Runnable {
            override fun run() {
                showException(
                    true, null,
                    if (model.checkResult != null) model.checkResult?.resolve(this@GZLLoadingActivity) else null,
                    getString(StringIds.gzl_miniapp_retry), object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ViewTrackerAgent.onClick(v)
                            // Retry restarts loading through the controller and hides the panel.
                            LoadingController.get().retry()
                            hideException()
                        }
                    })
            }
        })
    }

    override fun onEvent(info: MiniAppInfo?) {
        L.i("MiniAppCheck", "---loading update miniAppInfo icon---")
        // A null info leaves the current logo in place.
        if (info != null) {
            val logoView = findViewById<SimpleDraweeView>(ResIds.image_mini_logo)
            logoView?.setImageURI(Uri.parse(info.icon))
        }
    }

    companion object {
        fun launch(context: Context, bundle: Bundle) {
            val intent = Intent(context, GZLLoadingActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; the bundle
            // carries the extras read in onCreate.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
