/*
 * Shows an incoming doorbell call for one device over the lock screen, with a snapshot picture and
 * accept and refuse buttons. onCreate reads the device id and an auto-accept flag. With
 * auto-accept it jumps straight to the device panel; otherwise a DoorBellPresenter2 loads the
 * device and pushes the picture back through showMessage. Accepting or refusing stops the ringing
 * service, reports the call status through the presenter and closes the screen, and accepting also
 * routes to a panel after a short delay. One main-thread handler holds that delayed navigation and
 * a 30-second unanswered timeout, and teardown runs from onPause once the activity is finishing.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.tuya.smart.camera.push.DoorBellCallService
import com.calverex.smart.dynamic.resource.DynamicResource
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.android.synthetic.main.camera_activity_doorbell_calling.*
import unnamed.ActivityInitHelper
import unnamed.ActivityWindowHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.L as AppLogger
import androidx.appcompat.app.AppCompatActivity
import unnamed.CameraStringIds
import unnamed.CameraViewIds
import unnamed.DeviceMotionParams
import unnamed.DoorBellPresenter2
import unnamed.LayoutRes4
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.component.media.PlayMediaEnum
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager

class DoorBellCallingActivity: AppCompatActivity(), IDoorBellView {

    private var devId: String? = null
    private var presenter: DoorBellPresenter2? = null
    /**
     * Set by the first destroyCall; only a later destroyCall call, with this already true, reaches
     * presenter.onDestroy.
     */
    private var isDestroyed = false
    /**
     * Makes the lock-screen media in onWindowFocusChanged start only once; destroyCall resets it.
     */
    private var focusHandled = false
    /**
     * Guards acceptCall so a button tap plus an auto-accept click from onNewIntent or
     * initPresenter report ANSWERED and schedule navigation only once.
     */
    private var answered = false
    private var autoAccept = false
    private var panelService: AbsPanelCallerService? = null
    /**
     * Main-looper handler carrying both the 500 ms post-accept navigation and the 30-second
     * timeout; removeCallbacksAndMessages(null) clears both at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Drives img_loading from Fresco's result: a non-null final image moves it to state 4, a
     * failure shows the load-failure text and state 2, and intermediate frames only log.
     */
    private val imageListener: ControllerListener<ImageInfo> =
        object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
                AppLogger.debug("DoorBellCallingATY", "onFinalImageSet image received")
                if (imageInfo == null) {
                    return
                }
                img_loading.setState(4)
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                AppLogger.debug("DoorBellCallingATY", "Intermediate image received")
            }

            override fun onFailure(id: String, throwable: Throwable) {
                AppLogger.debug("DoorBellCallingATY", "onFailure image received")
                img_loading.setErrorMsg(resources.getString(CameraStringIds.ipc_doorbell_pic_load_fail_txt))
                img_loading.setState(2)
            }
        }

    override fun showMessage(picturePath: String) {
        var picturePathReplace: String = picturePath
        var uri: Uri? = null
        try {
            if (picturePath.startsWith("http://")) {
                picturePathReplace = picturePathReplace.replaceFirst("http://".toRegex(), "https://")
            }
            uri = Uri.parse(picturePathReplace)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(imageListener)
            .setUri(uri)
            .build()
        img_door_bell_pic.setController(controller)


    }

    override fun showStatus(errorMsg: String, state: Int) {

    }

    override fun showLoading() {
        ProgressUtils.showLoading(this)
    }

    override fun hideLoading() {
        ProgressUtils.hideLoading()
    }
    override fun onBackPressed() {
        finish()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView; the window flags make the call
        // screen wake the device and show above the lock screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
        setContentView(LayoutRes4.camera_activity_doorbell_calling)

        devId = intent.getStringExtra("devId")
        autoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false)
        // Without a device id there is nothing to present, so the screen closes before any
        // presenter or view setup.
        if (devId == null || devId!!.isEmpty()) {
            AppLogger.error("DoorBellCallingATY", "device id is null")
            finishActivity()
            return
        }
        // Auto-accept skips this screen entirely. It silences the ringing service, opens the
        // device panel through the panel caller service with a wakeup bundle carrying the id and
        // camera type, and finishes without creating the presenter or wiring the views.
        if (autoAccept) {
            if (DoorBellCallService.getInstance() != null) {
                DoorBellCallService.getInstance().stopCallService()
            }
            val panelService =
                MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService::class.java.getName()
                    ) as AbsPanelCallerService
            val deviceBean =
                ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
            val bd = Bundle()
            bd.putBoolean("doorbell_wakeup", true)
            bd.putString("extra_camera_uuid", devId)
            bd.putString(
                "extra_camera_type",
                intent.getStringExtra("extra_camera_type")
            )
            panelService.goPanel(this, deviceBean, bd)
            finishActivity()
            return
        }
        initPresenter()
        initView()
        // Looked up with a nullable cast; acceptCall uses it only when it was found.
        panelService = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?

    }

    /**
     * A repeat launch while this screen is open can turn on auto-accept. It is applied by
     * simulating a tap on the accept button, unless the call is already answered. setIntent is not
     * called, so intent in acceptCall still returns the first launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        autoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false)
        if (autoAccept && !answered) {
            img_speaker_active.performClick()}
    }
    private fun initPresenter() {
        presenter = DoorBellPresenter2(this, devId, this)
        // Sets the title from the loaded device and closes the screen if loading failed. Otherwise
        // it honours auto-accept by posting a click, so acceptCall runs on a later turn of the
        // main loop rather than inside this callback.
        presenter?.initDeviceBean { deviceBean: DeviceBean?, result: Boolean ->
            tv_doorbell_title.text = deviceBean?.name
            if (!result) {
                AppLogger.error("DoorBellCallingATY", "initDeviceBean fail")
                finishActivity()
            } else if (autoAccept) {
                AppLogger.debug("DoorBellCallingATY", "Auto accept already")
                img_speaker_active.post {  img_speaker_active.performClick() }
            }
        }
    }

    private fun initView() {
        AppLogger.debug("DoorBellCallingATY", "mDevId: " + devId)
        img_speaker_cancel.setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                refuseCall()
        }
        img_speaker_active.setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                acceptCall()
        }
        // The picture area starts in loading state 0 until imageListener moves it on.
        img_loading.setLoadingMsg(resources.getString(CameraStringIds.ipc_doorbell_pic_load_txt))
        findViewById<View>(CameraViewIds.rl_door_bell_pic).visibility = View.VISIBLE
        img_loading.setState(0)
    }
    /**
     * Exceptions from ActivityWindowHelper.play are swallowed so a playback failure cannot break
     * the call screen.
     */
    private fun showOverLockScreen() {
        try {
            ActivityWindowHelper.play(this, true, PlayMediaEnum.DOORBELL)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Stops ringing, reports REFUSED when a presenter exists, and closes the screen.
     */
    private fun refuseCall() {
        if (DoorBellCallService.getInstance() != null) {
            DoorBellCallService.getInstance().stopCallService()
        }
        if (presenter != null) {
            presenter!!.updateCallStatus(DeviceMotionParams.REFUSED)
        }
        finishActivity()
    }

    private fun acceptCall() {
        // The ringing service is stopped on every tap, even before the answered check.
        if (DoorBellCallService.getInstance() != null) {
            DoorBellCallService.getInstance().stopCallService()
        }
        if (answered) {
            return
        }
        answered = true
        if (!ActivityInitHelper.isInitialized()) {
            ActivityInitHelper.initialize()
        }
        if (presenter != null) {
            presenter!!.updateCallStatus(DeviceMotionParams.ANSWERED)
        }
        // After 500 ms the presenter picks the target. If shouldOpenDevicePanel holds, the screen
        // finishes and the panel caller service opens the device with its checks. Otherwise a
        // wakeup bundle goes to toco_camera_panel when isTocoPanel, to camera_panel_2 when
        // isCameraPanel2, and to doorbell_camera_panel in every other case, including a null
        // presenter. If onResume or destroyCall runs first, it removes this pending runnable.
        mainHandler.postDelayed({
            if (presenter != null && presenter!!.shouldOpenDevicePanel()) {
                finishActivity()
                if (panelService != null) {
                    panelService!!.goPanelWithCheckAndTip(
                        this@DoorBellCallingActivity,
                        devId,
                        null
                    )
                }
            } else {
                val bundle = Bundle()
                bundle.putBoolean("doorbell_wakeup", true)
                bundle.putString("extra_camera_uuid", devId)
                bundle.putString("extra_camera_type", intent.getStringExtra("extra_camera_type"))
                if (presenter != null && presenter!!.isTocoPanel()) {
                    UrlRouter.execute(
                        UrlBuilder(MicroContext.getApplication(), "toco_camera_panel").putExtras(
                            bundle
                        )
                    )
                } else if (presenter != null && presenter!!.isCameraPanel2()) {
                    UrlRouter.execute(UrlBuilder(MicroContext.getApplication(), "camera_panel_2").putExtras(bundle))
                } else {
                    UrlRouter.execute(
                        UrlBuilder(MicroContext.getApplication(), "doorbell_camera_panel").putExtras(
                            bundle
                        )
                    )
                }
                finishActivity()
            }
        }, 500)
    }

    /**
     * The first call stops the media started by showOverLockScreen, re-arms the focus flag, drops
     * every pending handler message and marks the screen destroyed. A later call, with isDestroyed
     * set, only calls presenter.onDestroy.
     */
    private fun destroyCall() {
        if (isDestroyed) {
            if (presenter != null && presenter != null) {
                presenter!!.onDestroy()
            }
            return
        }
        ActivityWindowHelper.stop(this)
        focusHandled = false
        mainHandler.removeCallbacksAndMessages(null)
        isDestroyed = true
    }

    /**
     * Shared close path for the error exits, refuse and accept; it goes through onBackPressed,
     * which just finishes.
     */
    fun finishActivity() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        ActivityInitHelper.setActivityVisible(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Clearing first keeps a single timeout pending, so each resume restarts the 30-second
        // window; it also drops any queued accept navigation.
        mainHandler.removeCallbacksAndMessages(null)
        // 超时未接听则关闭页面
        mainHandler.postDelayed({
            onBackPressed()
            AppLogger.debug("DoorBellCallingATY", "time out")
        }, 30000)
    }

    override fun onPause() {
        super.onPause()
        ActivityInitHelper.setActivityVisible(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Teardown waits for isFinishing, so a pause that does not end the activity keeps the
        // media and the timeout alive.
        if (isFinishing) {
            destroyCall()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The doorbell media starts on the first focus gain only, once the window is actually
        // shown.
        if (hasFocus && !focusHandled) {
            showOverLockScreen()
            focusHandled = true
        }
    }

    /**
     * Resources come from the base context, which attachBaseContext wraps with
     * DynamicResource.createLegacyContext, so CameraStringIds lookups resolve through that
     * wrapper.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase))
    }

    companion object
}
