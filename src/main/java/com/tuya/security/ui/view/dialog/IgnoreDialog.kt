/*
 * Shows a modal dialog listing devices for one security mode and lets the user continue or cancel.
 * Either button posts a RefreshEventBean with "BYPASS_CONTINUE" or "BYPASS_CANCEL" and then closes
 * the dialog. Construction fills the list from deviceIds. onCreate then sizes the window,
 * registers the dialog as a security mode listener, and starts a load that replaces the list with
 * the irregular devices the security SDK reports for the mode. shouldUpdateIrregularDevices
 * repeats that load, and the other listener events are passed on to listenerProxy. dismiss
 * unregisters the listener and cancels the current load.
 */
package com.tuya.security.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.sdk.armlib.security.ThingSecuritySdk
import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.sdk.security.enums.ModeType
import com.calverex.sdk.security.enums.SDKErrorCode
import com.calverex.sdk.security.listener.ThingSecurityModeListener
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.IgnoreDeviceBean
import com.tuya.security.ui.bean.RefreshEventBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.ThingSdk

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import unnamed.DimenResources
import unnamed.IdResources3
import unnamed.IgnoreDeviceDialogAdapter
import unnamed.LayoutResources3
import unnamed.ListenerProxy
import com.calverex.smart.api.MicroContext
import unnamed.StyleResources

/**
 * Delegating to MainScope() runs each launch on the main dispatcher, so adapter updates after a
 * load happen on the main thread.
 */
class IgnoreDialog(context: Context, private val modeType: ModeType, private val deviceIds: List<String>) :
    Dialog(context, StyleResources.protection_alert_dialog_style), ThingSecurityModeListener,
    CoroutineScope by MainScope() {

    private val listenerProxy = ListenerProxy()
    /**
     * Looked up by the class name of AbsSecurityDataService on the first read of callbackValue,
     * not at construction.
     */
    private val securityArmedDataCallback by lazy {
        MicroContext.instance()[AbsSecurityDataService::class.java.name] as AbsSecurityDataService
    }
    private val securitySdk: ThingSecuritySdk? = ThingSecuritySdk.getInstance()
    /**
     * Holds the one load that may still deliver a list; onCreate sets a bare Job() that the first
     * load cancels and replaces.
     */
    private var loadJob: Job? = null
    /**
     * Cap in pixels for the list height, kept at 300 only when getScreenHeight returns -1.
     */
    private var dialogHeight = 300

    private val mAdapter by lazy {

        IgnoreDeviceDialogAdapter(arrayListOf())
    }

    init {
        setContentView(LayoutResources3.armed_dialog_ignore)


        initViews()
    }

    private fun getScreenHeight(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val point = Point()
        // From API 17, getRealSize counts system bars in the height; on older versions getSize
        // reports only the usable area.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.defaultDisplay.getRealSize(point)
        } else {
            wm.defaultDisplay.getSize(point)
        }
        return point.y
    }

    override fun dismiss() {
        // Unregistering before the cancel stops a late shouldUpdateIrregularDevices call from
        // starting a new load after dismissal.
        ThingSecuritySdk.getInstance()?.unregisterListener(this)
        loadJob?.cancel()
        super.dismiss()
    }

    private fun initViews() {
        populateAdapter()
        findViewById<TextView>(IdResources3.tv_continua).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            ThingSdk.getEventBus().post(RefreshEventBean("BYPASS_CONTINUE"))
            dismiss()
        }
        findViewById<TextView>(IdResources3.tv_cancel).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            ThingSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = window
        val lp = win?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        win?.attributes = lp
        loadJob = Job()
        setCanceledOnTouchOutside(false)
        // The listener is registered before the first load, so an update request that arrives
        // during that load restarts it instead of being missed.
        registerModeListener()
        loadIrregularDevices(modeType)
    }

    private fun populateAdapter() {
        val screenHeight= getScreenHeight()
        // For example, a 2000 px screen with dp_16 at 48 px gives 1200 - 96 = 1104 px.
        if(screenHeight!=-1){
            // List height: 60% of the screen minus the vertical margins
            dialogHeight=(screenHeight*0.6).toInt()-context.resources.getDimensionPixelSize(DimenResources.dp_16)*2
        }
        findViewById<RecyclerView>(IdResources3.rv).layoutManager = object : LinearLayoutManager(context) {
            // Only the height spec is replaced, by AT_MOST dialogHeight, so the list grows with
            // its items until the cap and then scrolls; the width spec passes through.
            override fun setMeasuredDimension(childrenBounds: Rect?, wSpec: Int, hSpec: Int) {
                super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(dialogHeight, View.MeasureSpec.AT_MOST))
            }
        }

        findViewById<RecyclerView>(IdResources3.rv).adapter = mAdapter
        // An id with no device bean becomes a null entry, so the list keeps one row per id in
        // deviceIds.
        mAdapter.submitList(deviceIds.map { id ->
            ThingHomeSdk.getDataInstance().getDeviceBean(id)?.run {
                IgnoreDeviceBean(iconUrl, name)
            }
        })
    }

    private fun registerModeListener() {
        ThingSecuritySdk.getInstance()?.registerSecurityModeListener(callbackValue, this)
    }

    /**
     * Each call cancels the previous job before assigning a new one to loadJob, so an earlier
     * load that finishes later cannot submit its list.
     */
    private fun loadIrregularDevices(type: ModeType) {
        loadJob?.cancel()
        loadJob = launch {
            val irregularDevices = withContext(Dispatchers.IO) {
                // The IO context is left only when the continuation is resumed, which happens from
                // onSuccess with a non-null list, mapped the same way as in populateAdapter.
                suspendCancellableCoroutine<List<IgnoreDeviceBean?>> { ctn ->
                    securitySdk?.getIrregularDevicesByMode(callbackValue, type, object :
                        IThingSecurityResultCallback<ArrayList<String>> {
                        override fun onSuccess(irregularDevices: ArrayList<String>?) {
                            irregularDevices?.run {
                                ctn.resume(map { id ->
                                    ThingHomeSdk.getDataInstance().getDeviceBean(id)?.run {
                                        IgnoreDeviceBean(iconUrl, name)
                                    }
                                })
                            }
                        }

                        override fun onFailure(code: String?, message: String?) {
                        }
                    })
                }
            }

            // Back on the main scope, this replaces the initial list built from deviceIds.
            mAdapter.submitList(irregularDevices)
        }
    }

    /**
     * This and the listener methods below hand each event to listenerProxy unchanged, except
     * shouldUpdateIrregularDevices, which reloads here.
     */
    override fun alarmVoiceDidChanged(enabled: Boolean) {
        listenerProxy.alarmVoiceDidChanged(enabled)
    }

    override fun hasArmAbility(abilities: MutableList<String>?) {
        listenerProxy.hasArmAbility(abilities)
    }

    override fun hasSecurityGatewayOnlineState(state: Int) {
        listenerProxy.hasSecurityGatewayOnlineState(state)
    }

    override fun homeDidAlarm() {
        listenerProxy.homeDidAlarm()
    }

    override fun homeDidCancelAlarm() {
        listenerProxy.homeDidCancelAlarm()
    }

    override fun homeDidEnterMode(mode: ModeType?, time: Long) {
        listenerProxy.homeDidEnterMode(mode, time)
    }

    override fun homeOnlineStateDidChange(online: Boolean) {
        listenerProxy.homeOnlineStateDidChange(online)
    }

    override fun homeStateBean(bean: HomeBaseStateBean?) {
        listenerProxy.homeStateBean(bean)
    }

    override fun homeWillAlarm(time: Long) {
        listenerProxy.homeWillAlarm(time)
    }

    override fun onArmedDeviceResult(mode: ModeType?, id: String?, state: Boolean, result: Boolean) {
        listenerProxy.onArmedDeviceResult(mode, id, state, result)
    }

    override fun operationError(code: SDKErrorCode?, message: String?) {
        listenerProxy.operationError(code, message)
    }

    override fun shouldUpdateAbnormalDevices() {
        listenerProxy.shouldUpdateAbnormalDevices()
    }

    override fun shouldUpdateAlarmDetailInfo() {
        listenerProxy.shouldUpdateAlarmDetailInfo()
    }

    override fun shouldUpdateIrregularDevices() {
        // Reloads for the mode given at construction, not the mode in any later event; the running
        // load is cancelled first.
        loadIrregularDevices(modeType)
    }

    /**
     * Read again on each use; it is 0 when getDataCallback() returns null or its homeId is null.
     */
    private val callbackValue: Long
        get() = securityArmedDataCallback.getDataCallback()?.homeId ?: 0
}
