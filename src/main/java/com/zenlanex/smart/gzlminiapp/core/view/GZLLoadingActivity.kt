/*
 * Shows the loading screen that stands in front of a mini app while it is checked and prepared,
 * and finishes it when the app is ready, closed or aborted. onCreate reads the launch extras,
 * picks the page transition, inflates the layout and subscribes to ThingLiveBus events for errors,
 * icon updates and close requests, then applies a dark or light theme. onResume closes the screen
 * unless GZLLoadingUtil.preloaded still reports loading as shown, and otherwise resolves and shows
 * the launch icon. Back presses are ignored until minDisplayTime has passed, unless the error view
 * is showing. GZLEntryLoadingManager is kept in step with the icon, background colour and app kind
 * shown here.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.IStepInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.databinding.ActivityGzlLoadingBinding
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.eum.Track
import java.util.Locale

/**
 * Open so a tablet variant can extend it; start() in the companion picks GZLLoadingHDActivity over
 * this class when GZLPadUtil.isPad() is true.
 */
@Track(enabled = false, childrenDefaultEnabled = false)
open class GZLLoadingActivity : GZLBaseActivityZero() {

    /**
     * Assigned in onCreate after super.onCreate; any use before that, such as an early event
     * callback, would throw.
     */
    private lateinit var binding: ActivityGzlLoadingBinding
    /**
     * When true, updateLoadingIcon skips setting an image from the app info but still makes the
     * image view visible.
     */
    private var hideLoadIcon: Boolean = false

    /**
     * Lazy so one instance is kept and can be passed to both observeForever and removeObserver; a
     * fresh lambda would never be removed.
     */
    private val closeObserver by lazy {
        Observer<MiniAppCloseModel> {
            GZLLog.log("GZLLoading", "finishMyActivity-closeObserve")
            finishMyActivity()
        }
    }

    private var miniAppId: String? = null
    /**
     * Set from LoadingPageShowErrorEvent; when present it takes precedence over miniAppId in
     * finishTransition.
     */
    private var errorMiniAppId: String? = null
    private var aiPtChannel: String? = null
    private var extraId: String? = null
    private var path: String? = null
    private var preToken: String? = null
    private var productId: String? = null
    private var timestamp: Long? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    /**
     * Minimum time in milliseconds the loading screen must stay up before a back press is
     * honoured; filled from the release rule in onCreate.
     */
    private var minDisplayTime: Long? = null
    /**
     * Read with a default of 1; the value 3 switches the screen to the second animation and marks
     * the app as a smart app.
     */
    private var devType: Int? = null
    /**
     * Current theme state, compared in onConfigurationChanged so the theme is reapplied only when
     * the night mode really changes.
     */
    private var darkMode = false

    private var exceptionContainer: LinearLayout? = null
    private var exceptionTitle: TextView? = null
    private var exceptionDetail: TextView? = null
    private var exceptionButton: TextView? = null

    /**
     * The same key is read both as a boolean extra and as a string extra, so callers may pass
     * either true or "true".
     */
    private val hideLoadIconKey = "miniapp_hide_load_icon"

    /**
     * Launch extras and transitions are read and applied before super.onCreate and setContentView
     * so the window animation is set up for this start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            devType = intent?.getIntExtra("devType", 1)
            miniAppId = intent?.getStringExtra("miniAppId")
            aiPtChannel = intent?.getStringExtra("aiPtChannel")
            extraId = intent?.getStringExtra("extraId")
            path = intent?.getStringExtra("path")
            productId = intent?.getStringExtra("productId")
            timestamp = intent?.getLongExtra("timestamp", 0)
            preToken = intent?.getStringExtra("miniapp_pre_token")

            // A key holding the string "true" makes getBooleanExtra return false, so the string
            // form is checked as a second chance.
            intent?.extras?.let {
                if (it.containsKey(hideLoadIconKey) &&
                    (intent!!.getBooleanExtra(hideLoadIconKey, false) || "true" == intent!!.getStringExtra(hideLoadIconKey))
                ) {
                    hideLoadIcon = true
                }
            }
        } catch (e: Exception) {
            // Any failure while reading extras is logged and swallowed; the fields then keep
            // whatever values they had been given so far.
            e.printStackTrace()
        }
        // Looked up once here and captured by the transition choice and the more-button listener,
        // so later changes in the manager are not seen by them.
        var bean = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

        // When an earlier loading view was already shown, the entrance animation is suppressed so
        // the page does not appear to slide in twice.
        if(intent.getBooleanExtra("has_pre_loading_showed", false)) {
            GZLLog.log("launch step", "one-loading GZLLoadingActivity.onCreate anim == no Anim")
            PageAnimUtil.disableTransition(this)
        }else {
            GZLLog.log("launch step", "one-loading GZLLoadingActivity.onCreate anim == right in")
            PageAnimUtil.applyPageTransition(this, devType, bean?.pageUrl ?: intent.getStringExtra("miniAppTransition"))
        }

        // animationType 1 adds a push transition on top of the choice above, and also makes
        // showLaunchIcon animate the icon.
        if(1 == intent.getIntExtra("animationType", 0)) {
            PageAnimUtil.pushTransition(this)
        }

        GZLConstantEnv.getInstance().init(this)

        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        binding = ActivityGzlLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUIContainer(binding.cardView)
        exceptionContainer = binding.blankException.contentLayout
        exceptionTitle = binding.blankException.titleText
        exceptionDetail = binding.blankException.subtitleText
        exceptionButton = binding.blankException.actionText
        // In debug mini apps the title text shows each entrance-check step as it arrives;
        // onDestroy clears the callback so the check does not keep this activity alive.
        if (GZLDebugUtil.isDebugMiniApp(miniAppId ?: "")) {
            with(binding) {
                titleText.visibility = View.VISIBLE
                GZLEntranceCheckInstant.instance.stepInfo = object : IStepInfo {
                    @SuppressLint("SetTextI18n")
                    override fun onStepInfo(info: String?) {
                        binding.titleText.text = info
                    }
                }
            }
        } else {
            binding.titleText.visibility = View.GONE
        }

        // 3500 ms is passed as the default hold time; the release rule may return another value.
        minDisplayTime = GZLMiniAppReleaseRule.getHoldTime(3500);

        // Start of the display window measured in onBackPressed.
        startTime = System.currentTimeMillis()
        // With no launch icon in the extras, the icon is taken later from UpdateMiniAppInfoEvent,
        // falling back to the host app icon when the event carries none.
        intent.getStringExtra("launchIcon").also {
            if (it.isNullOrEmpty()) {
                val updateInfoLiveBus = ThingLiveBus.of(UpdateMiniAppInfoEvent::class.java).a()
                updateInfoLiveBus.observe(this) { data ->
                    data?.let { updateModel->
                        val icon = updateModel.icon
                        val uri = icon?.takeIf { it.isNotEmpty() }
                        if (uri.isNullOrEmpty()) {
                            packageManager?.getApplicationIcon(packageName)
                                ?.apply {
                                    binding.imageView.setImageDrawable(this)
                                    GZLEntryLoadingManager.getInstance().setLoadingIcon(this)
                                }
                        } else {
                            binding.imageView.setImageURI(uri)
                            GZLEntryLoadingManager.getInstance().setLoadingIcon(uri)
                        }
                    }
                }
            }
            // Runs for every value of the extra, including null or empty, before any update event
            // arrives.
            GZLEntryLoadingManager.getInstance().setLoadingIcon(it)
        }

        // Observed with this activity as lifecycle owner, so events only arrive while it is at
        // least started.
        val errorEventLiveBus = ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).a()
        errorEventLiveBus.observe(this) {
            if (!it.miniAppId.isNullOrEmpty()) {
                // Only a non-empty id overrides a previous one, so the last named failing app is
                // kept.
                errorMiniAppId = it.miniAppId
            }
            runOnUiThread {
                val result = it.checkResult
                val errorCode = result?.errorCode
                // Either of these two error codes gets an exit button instead of a retry button.
                val isCode = "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT" == errorCode || "10022" == errorCode

                if (isCode) {
                    showErrorState(
                        true,
                        null,
                        it.checkResult.errorMessage,
                        getString(R.string.gzl_miniapp_exit)
                    ) { onBackPressed() }
                } else {
                    showErrorState(
                        true,
                        null,
                        result?.getErrorDetail(this),
                        getString(
                            R.string.gzl_miniapp_retry
                        )
                    ) {
                        // Retry asks the preloader to open again and hides the error view, which
                        // also turns the back-press hold time check back on.
                        GZLLoadingUtil.preloaded.retryOpen(this)
                        this.hideErrorView()
                    }
                }

            }

        }
        // observeForever receives close events regardless of lifecycle state, so a close arriving
        // while the screen is stopped still finishes it; onDestroy must remove it.
        val miniAppCloseLiveBus = ThingLiveBus.of(MiniAppCloseEvent::class.java).a()
        miniAppCloseLiveBus.observeForever(closeObserver)
        // Lifecycle-bound, so unlike the close event above it is only delivered while the screen
        // is started.
        val closeObserverLiveBus = ThingLiveBus.of(LoadingPageCloseEvent::class.java).a()
        closeObserverLiveBus.observe(this) {
            GZLLog.log("GZLLoading", "finishMyActivity-LoadingPageCloseEvent")
            finishMyActivity()
        }

        // Android 10 and later could otherwise force-darken the views, overriding the colours set
        // in applyTheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.isForceDarkAllowed = false
        }
        binding.capsuleView.setOnCloseClickListener {
            onBackPressed()
        }
        binding.capsuleView.setOnCloseLongClickListener {
            onCloseLongClick()
        }
        binding.capsuleView.setOnMoreClickListener {
            // The more dialog is only offered while the error view is shown and the util allows
            // it.
            if (binding.blankException.root.visibility == View.VISIBLE && GZLMiniAppUtil.canShowMore()) {
                bean?.let {
                    GZLMoreDialog(this, it, null).show()
                }
            }
        }
        // Theme priority: the cached theme of miniAppId, else that of extraId, else the global
        // dark setting.
        darkMode = when {
            !miniAppId.isNullOrEmpty() -> MiniAppThemeUtil.shouldUseDarkTheme(
                MiniAppOpenedCacheDataUtil.defaultInstance.getThemeType(miniAppId)
            )
            !extraId.isNullOrEmpty() -> MiniAppThemeUtil.shouldUseDarkTheme(
                MiniAppOpenedCacheDataUtil.defaultInstance.getThemeType(extraId)
            )
            else -> MiniAppThemeUtil.isDarkThemeEnabled()
        }
        applyTheme(darkMode)
        GZLLog.log("GZLLoading", "GZLLoadingActivity-onCreate")
    }

    /**
     * Fresh lookup each call, unlike the bean captured in onCreate.
     */
    private fun getMiniApp() = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

    /**
     * Removes the forever observer, resets the preloader and drops the step callback so none of
     * them outlive this activity.
     */
    override fun onDestroy() {
        ThingLiveBus.of(MiniAppCloseEvent::class.java).a().removeObserver(closeObserver)
        GZLLoadingUtil.preloaded.reset()
        GZLEntranceCheckInstant.instance.stepInfo = null
        super.onDestroy()
    }

    /**
     * Example: started at 1000, pressed at 3000, minDisplayTime 3500; 2000 is below 3500, so the
     * press is dropped and only the 2000 ms is reported. At 5000 the 4000 ms passes and the screen
     * closes.
     */
    override fun onBackPressed() {
        endTime = System.currentTimeMillis()

        var miniAppBean = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

        var isTookTooLong = false

        // 加载页显示时间不足时拦截返回，仅上报耗时
        if ((startTime ?: 0L) > 0 && (endTime ?: 0L) > 0 && minDisplayTime != null &&
            binding.blankException.root.visibility == View.GONE
        ) {
            var tookTime = endTime!! - startTime!!
            if (tookTime < minDisplayTime!!) {
                isTookTooLong = true;
                GZLMiniAppTrackUtils.reportResourcesPrepared(miniAppId, extraId, tookTime)
            }
        }
        if (!isTookTooLong) {
            super.onBackPressed()
            finishTransition()
            // The MQTT client is disconnected only when neither a launched nor a failed app id is
            // known.
            if (miniAppId.isNullOrEmpty() && errorMiniAppId.isNullOrEmpty()) {
                MqttClientService.getInstance().disconnect()
            }
        }
    }

    /**
     * Destroys the failing app if one was reported, else the launched one, then plays the exit
     * transition chosen from the app's page url and launch animation type.
     */
    private fun finishTransition() {
        if (!errorMiniAppId.isNullOrEmpty())
            GZLMiniAppManager.getInstance().destroyMiniApp(errorMiniAppId, extraId)
        else
            GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
        var pageUrl = getMiniApp()?.pageUrl
        var animationType = getMiniApp()?.launchBundle?.getInt("animationType", 0) ?: 0

        PageAnimUtil.applyTransitionByType(this, devType, pageUrl, animationType)

        // The entrance check is marked finished only when no error is shown.
        if (View.VISIBLE != binding.blankException.root.visibility) {
            GZLEntranceCheckInstant.instance.currentCheck?.apply {
                setFinished(true)
            }
        }
        // Cleared so a later onResume or a new launch does not treat loading as still shown.
        GZLLoadingUtil.preloaded.resetLoadingShown()
    }

    /**
     * Guarded by isFinishing because several close paths can call this for the same screen; the
     * loading flag is reset each time.
     */
    private fun finishMyActivity() {
        if (!isFinishing) {
            finish()
        }
        GZLLoadingUtil.preloaded.resetLoadingShown()
        GZLLog.log("GZLLoading", "finishMyActivity")
    }

    override fun onResume() {
        super.onResume()
        val loadingUtil = GZLLoadingUtil.preloaded
        // If loading is no longer flagged as shown, for example after it finished while this
        // screen was in the background, the screen closes instead of showing its icon.
        if (!loadingUtil.loadingShown.get()) {
            GZLLog.log("GZLLoading", "finishMyActivity-resume")
            finishMyActivity()
            return
        }
        GZLLog.log("GZLLoading", "GZLLoadingActivity-onResume")
        updateLoadingIcon()
    }

    /**
     * Chooses between the second animation for devType 3 and an icon taken from preview or stored
     * app info, then tells the entry manager whether this is a smart app.
     */
    private fun updateLoadingIcon() {
        if (devType == 3) {
            binding.imageView.visibility = View.GONE
            binding.secondAnimation.visibility = View.VISIBLE
        } else {
            binding.secondAnimation.visibility = View.GONE
            val isPreview = !preToken.isNullOrEmpty()
            when {
                isPreview -> {

                    // A preview token starting with version_ in any case, such as Version_A, gives
                    // versionType 1; any other token gives 2.
                    val versionType = when (preToken!!.lowercase(Locale.getDefault()).startsWith("version_")) {
                        true -> 1
                        false -> 2
                    }
                    MiniAppPreviewUtil.getMiniAppInfo(
                        miniAppId,
                        aiPtChannel,
                        versionType
                    )
                }

                else -> GZLStorageManager.getMiniAppInfo(miniAppId, aiPtChannel)
            }.apply {
                // showLaunchIcon below runs even when no info was found or the icon is hidden, so
                // the image view is still made visible.
                if (this != null && !hideLoadIcon) {
                    icon.takeIf { !it.isNullOrEmpty() }
                        ?.apply {
                            binding.imageView.setImageURI(this)
                            GZLEntryLoadingManager.getInstance().setLoadingIcon(this)
                        }
                        ?: kotlin.run {
                            // 没有icon时使用智能应用图标进行兜底
                            packageManager?.getApplicationIcon(packageName)
                                ?.apply {
                                    binding.imageView.setImageDrawable(this)
                                    GZLEntryLoadingManager.getInstance().setLoadingIcon(this)
                                }
                        }
                }
                showLaunchIcon()
            }
        }
        GZLEntryLoadingManager.getInstance().setSmartApp(devType == 3)
    }

    /**
     * With animationType 1 the icon fades and grows from nothing to full size over 500 ms;
     * otherwise it is simply made visible.
     */
    private fun showLaunchIcon() {
        var animType = intent.getIntExtra("animationType", 0)
        if(1 == animType){// case 1: 带动画显示图标
            with(binding.imageView) {
                alpha = 0f
                visibility = View.VISIBLE
                scaleX = 0f
                scaleY = 0f
                animate()
                    .setDuration(500)
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                // The launch icon from the extras replaces whatever image updateLoadingIcon set,
                // while the animation is already running.
                intent.getStringExtra("launchIcon")?.let {
                    setImageURI(it)
                }
            }
        }else {
            binding.imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Returning true consumes the long click so no normal click follows it.
     */
    private fun onCloseLongClick(): Boolean {
        GZLMiniAppUtil.handleCloseLongClick(
            this,
            GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId),
            ""
        )
        return true
    }

    /**
     * Colours the card, error view, status bar and capsule for the chosen mode and passes the
     * background colour to the entry manager so the entry view matches.
     */
    private fun applyTheme(isDarkMode: Boolean) {
        GZLMiniAppUtil.applyLottieTheme(binding.loadingAnimation, isDarkMode)
        if (isDarkMode) {
            getUIContainer()?.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes01
                )
            )
            exceptionContainer?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes01
                )
            )
            exceptionTitle?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes04
                )
            )
            exceptionDetail?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes06
                )
            )
            exceptionButton?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes10
                )
            )
            // The boolean is false in dark mode and true in light mode, in both the colour and the
            // mode call.
            StatusBarUtil.setStatusBarColor(
                this,
                false,
                ContextCompat.getColor(this, com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes01)
            )
            StatusBarUtil.setStatusBarMode(this, getUIContainer(), false)
            GZLEntryLoadingManager.getInstance().setBackgroundColor(
                ContextCompat.getColor(this, com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes01)
            )
        } else {
            getUIContainer()?.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes02
                )
            )
            exceptionContainer?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes02
                )
            )
            exceptionTitle?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes05
                )
            )
            exceptionDetail?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes07
                )
            )
            exceptionButton?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes11
                )
            )
            StatusBarUtil.setStatusBarColor(
                this,
                true,
                ContextCompat.getColor(this, com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes02)
            )
            StatusBarUtil.setStatusBarMode(this, getUIContainer(), true)
            GZLEntryLoadingManager.getInstance().setBackgroundColor(
                ContextCompat.getColor(this, com.zenlanex.smart.gzlminiapp.smart_api.R.color.colorRes02)
            )
        }
		// The capsule follows the same mode so its buttons stay readable on the new background.
		binding.capsuleView.setCapsuleStyle(isDarkMode)
    }

    /**
     * Makes the error view visible and fills it; a null title or detail becomes empty text, and an
     * empty button text hides the button along with its listener.
     */
    private fun showErrorState(
        isError: Boolean,
        title: String?,
        detail: String?,
        buttonText: String?,
        btnClickListener: View.OnClickListener?
    ) {
        with(binding.blankException) {
            this.root.visibility = View.VISIBLE
            iconImage.setImageResource(if (isError) R.drawable.gzl_miniapp_error else R.drawable.gzl_miniapp_tip)
            titleText.text = title ?: ""
            subtitleText.text = detail ?: ""
            actionText.apply {
                if (!buttonText.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    text = buttonText
                    setOnClickListener(btnClickListener)
                } else visibility = View.GONE
            }
        }
    }

    /**
     * Hiding the error view also brings back the minimum display time check on back presses.
     */
    fun hideErrorView() {
        binding.blankException.root.visibility = View.GONE
    }

    /**
     * Example: the system switches to night mode while darkMode is false; the masked flags equal
     * UI_MODE_NIGHT_YES, so darkMode becomes true and the dark colours are applied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val nightModelFlags = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        val isDarkMode = nightModelFlags == Configuration.UI_MODE_NIGHT_YES
        if (isDarkMode != darkMode) {
            darkMode = isDarkMode
            applyTheme(isDarkMode)
        }
    }

    companion object {
        /**
         * Starts the loading screen with the bundle as extras; FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start it, and SINGLE_TOP reuses an instance already on top.
         */
        fun start(context: Context, bundle: Bundle) {
            var activityClz = if (GZLPadUtil.isPad()) {
                GZLLoadingHDActivity::class.java
            } else {
                GZLLoadingActivity::class.java
            }
            var intent = Intent(context, activityClz);
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtras(bundle)
            context.startActivity(intent)
            // The entry manager is told loading has started right after the start request, before
            // the activity has been created.
            GZLEntryLoadingManager.getInstance().onLoadingStarted()
        }
    }

}
