/*
 * Drives a home-screen camera section that shows cameras as a preview list or as a grid, starts
 * inline previews on request, and stops them whenever the page is left or changed. Data enters
 * through setData, which stores cameraList, copies play flags from existing HomeCameraManager
 * entries, attaches one DpHelper listener per device and feeds the adapter of the current style.
 * List rows report user actions through OnItemActionListener. A HomeCameraManager is created per
 * devId on first play, and previews are stopped through stopPlayingCameraBean, whose async
 * callbacks post Messages to the main-thread handler that updates the matching bound row. Resume
 * and pause, tab leave, row detach, layout switches and privacy dp changes all reach that stop
 * path, which skips stopping while the float window plays the first camera flagged as playing.
 */
package com.calverex.smart.homearmed.camera

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.homearmed.camera.spacesmart.ui.GridSpacingItemDecoration
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.camera.adapter.CameraListViewHolder
import com.calverex.smart.homearmed.camera.adapter.HomeCameraListAdapter
import com.calverex.smart.homearmed.camera.adapter.OnItemActionListener
import com.calverex.smart.homearmed.camera.adapter.OnViewLifecyceListener
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.bean.HomeCameraPreviewStatus
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.homearmed.camera.utils.CameraThemeUtils
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.pip.IFloatWindow
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.utils.MessageUtil
import com.calverex.smart.security.camera.R

/**
 * Owns the section view and all state behind it. init reads rootView, so the layout is inflated
 * during construction. The caller should call destroy when the section goes away, so
 * handler.destroy runs and the tab listener is removed.
 */
@ThingOptionalApi
class HomeDPCCameraListViewManager(
    val context: Activity,
    inflater: LayoutInflater,
    container: ViewGroup,
    attachToRoot: Boolean
) {
    val logTag: String = "HomeDPCCameraListViewManager"

    /**
     * Inflated on first access through rootView. Because rootView has no backing field, this lazy
     * must stay declared above init, which reads rootView.
     */
    private val rootViewLazy: Lazy<View> = lazy { inflater.inflate(R.layout.armed_dpc_camera_home_list_layout, container, attachToRoot) }

    /**
     * 摄像头列表数据
     */
    private var cameraList: List<HomeCameraBean> = emptyList()


    /**
     * Every use of these delegated services below goes through a safe call, so an absent service
     * simply skips that step; for example, openMultiPanel then puts homeId 0.
     */
    private val familyServiceDelegate = ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)
    private val familyService by familyServiceDelegate

    /**
     * 悬浮窗服务
     */
    private val cameraFloatWindowServiceDelegate = ServiceDelegate<AbsCameraFloatWindowService>(AbsCameraFloatWindowService::class.java.name)
    private val cameraFloatWindowService by cameraFloatWindowServiceDelegate

    /**
     * 事件上报服务
     */
    private val eventReportServiceDelegate = ServiceDelegate<AbsCameraEventReportService>(AbsCameraEventReportService::class.java.name)
    private val eventReportService by eventReportServiceDelegate

    /**
     * Home Tab 动态页面接口服务
     * 当页面从首页跳到其他页面时 回调 onTabLeave
     * 当页面从其他页面跳回到首页时 回调 onTabEnter
     */
    private val homepageTriggerServiceDelegate = ServiceDelegate<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
    /**
     * Registration in init and removal in destroy are both skipped when this service is absent.
     */
    private val absHomepageTriggerService by homepageTriggerServiceDelegate

    /**
     * One lazy instance is read in init and again in destroy, so the listener that is removed is
     * the same object that was registered.
     */
    private val homeTabChangedListenerLazy = lazy {
        object : ITabChangedListener {
            override fun onTabEnter(activity: Activity?) {
                L.i(logTag, "homeTabChangedListener  onTabEnter")
            }

            override fun onTabLeave(activity: Activity?) {
                L.i(logTag, "homeTabChangedListener  onTabLeave")
                // Leaving the tab stops the first active inline preview with disconnect, unless
                // the float window check holds.
                stopPlayingCameraExceptFloat()
            }
        }
    }

    /**
     * 切页状态
     */
    private var tabVisible = true
    private val homeTabChangedListener by homeTabChangedListenerLazy

    /**
     * Both adapters exist side by side, but only the one matching layoutStyle is attached to the
     * RecyclerView and given data by setData and switchLayoutStyle.
     */
    private val gridAdapterLazy = lazy {
        HomeCameraGridAdapter()
    }
    private val gridAdapter by gridAdapterLazy

    private val listAdapterLazy = lazy {
        HomeCameraListAdapter(context)
    }
    private val listAdapter by listAdapterLazy

    /**
     * Preference key for the layout style. switchLayoutStyle writes it and init uses it to choose
     * the first layout.
     */
    private val layoutStyleKey = "HOME_CAMERA_LAYOUT_STYLE"

    /**
     * 1： list布局， 2： grid布局
     */
    private val listStyle = 1
    /**
     * Only listStyle is ever compared against. Any layoutStyle other than listStyle is treated as
     * the grid in init, switchLayoutStyle, refreshAdapter and setData.
     */
    private val gridStyle = 2

    /**
     * Replaced in init before any layout is applied.
     */
    private var layoutStyle: Int = 1

    private val sharedPreferencesLazy = lazy { SharedPreferencesUtil(context, "smart_protect") }
    private val sharedPreferencesUtil by sharedPreferencesLazy

    /**
     * Two-column spacing. The grid layout uses it, and so does the list layout on a pad.
     */
    private val gridSpacingLazy = lazy {
        GridSpacingItemDecoration(
            2,
            context.resources.getDimensionPixelOffset(R.dimen.camera_grid_spacing),
            false
        )
    }
    private val gridSpacingDecoration by gridSpacingLazy

    /**
     * One-column spacing, used only by the phone list layout. Each layout setter removes the other
     * style's decoration when it adds its own.
     */
    private val listSpacingLazy = lazy {
        GridSpacingItemDecoration(
            1,
            context.resources.getDimensionPixelOffset(R.dimen.camera_list_spacing),
            false
        )
    }
    private val listSpacingDecoration by listSpacingLazy

    /**
     * devId -> DpHelper
     */
    private val dpHelperMap = mutableMapOf<String, DpHelper>()

    /**
     * devId -> HomeCameraManager
     */
    private var cameraManagerMap = mutableMapOf<String, HomeCameraManager>()

    /**
     * 主线程处理列表条目的播放、对讲、录像等消息
     */
    private val handler: SafeHandler = object : SafeHandler(Looper.getMainLooper()) {
        // Each message carries the device id under intent_devid in its data bundle. The row is
        // found by that id in cameraList and among the currently bound view holders. A message for
        // a device whose row is off screen, or whose id is no longer in cameraList, is dropped
        // before any branch runs.
        override fun handleMessage(msg: Message) {
            val holder = findCameraHolder(msg.data?.getString("intent_devid"))
            if (holder == null) {
                return
            }

            L.i(logTag, "handleMessage handler=${this}message what=${msg.what} devid=${msg.data?.getString("intent_devid")}")
            // Codes 2020 and 2023 are posted by sendRecordStoppedMessage and
            // sendPreviewStoppedMessage below. The other codes arrive from code that gets this
            // handler through listAdapter.setHandler in init.
            when (msg.what) {
                2017 -> {
                    // An arg1 of 0 casts obj to a String and shows it in the tip. Any other arg1
                    // shows a failure toast instead.
                    if (msg.arg1 == 0) {
                        holder.showPhotoTip(msg.obj as String, holder.getCameraView().context.resources.getString(com.calverex.smart.ipc.camera.ui.R.string.m6))
                    } else {
                        CameraToastUtil.j(holder.getCameraView().context, R.string.camera_snapshot_failed)
                    }
                }
                2041 -> {
                    // The bean is flagged as playing before the holder is told. After that,
                    // hasPlayInFloatWindow, stopActivePreviewCamera and
                    // stopPlayingAndOpenMultiPanel all treat this row as active.
                    holder.getCameraBean()?.setPlayStatus("MSG_PLAY_MONITOR", true)
                    holder.notifyPreviewChanged(true)
                }
                2033 -> holder.getOperaLayout().resetState()
                // Recording refresh, the record button state and the talk state are all cleared on
                // the row together.
                2034 -> {
                    holder.getRecordLayout().stopRecordRefresh()
                    holder.getOperaLayout().setRecordState(false)
                    holder.onTalkStatusChanged(false, 0)
                }
                2102, 2103 -> holder.hideMask()
                2019 -> {
                    holder.getRecordLayout().startRecordRefresh(holder.getCameraView().context)
                    holder.getOperaLayout().setRecordState(true)
                }
                2020 -> {
                    holder.getRecordLayout().stopRecordRefresh()
                    holder.getOperaLayout().setRecordState(false)
                    // Same convention as the snapshot branch: arg1 of 0 means success with the
                    // file path in obj. sendRecordStoppedMessage sends a non-zero arg1 when
                    // stopping failed.
                    if (msg.arg1 == 0) {
                        holder.showPhotoTip(msg.obj as String, holder.getCameraView().context.resources.getString(R.string.video_saved_tips_android))
                    } else {
                        CameraToastUtil.j(holder.getCameraView().context, R.string.camera_record_failed)
                    }
                }
                // Talk is turned off, passing along the error code read from the data bundle under
                // errCode.
                2021 -> holder.onTalkStatusChanged(
                    false,
                    msg.data?.getInt("errCode") ?: -1
                )
                2022 -> holder.onTalkStatusChanged(
                    true,
                    0
                )
                2023 -> holder.onTalkStatusChanged(
                    false,
                    0
                )
                // obj must be an Int. Only 1 passes true to onMuteChanged, any other Int passes
                // false, and an obj that is not an Int is ignored.
                2024 -> {
                    val msgObj = msg.obj
                    if (msgObj is Int) {
                        holder.onMuteChanged(msgObj == 1)
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The adapter gets the handler before any layout is attached, and a layout
     * is applied before the lifecycle observer can call refreshAdapter. Any value from the call
     * keyed by layoutStyleKey other than listStyle leads to setGridLayout.
     */
    init {
        absHomepageTriggerService?.r2(homeTabChangedListener)
        listAdapter.setHandler(handler)
        layoutStyle = sharedPreferencesUtil.f(layoutStyleKey, listStyle)
        if (layoutStyle == listStyle) {
            setListLayout()
        } else {
            setGridLayout()
        }

        // Only an AppCompatActivity context gets the resume and pause hooks. With any other
        // context no observer is added, and stopPlayingOnPause is the public way to stop on pause.
        if (rootView.context is AppCompatActivity) {
            (rootView.context as AppCompatActivity).lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    L.i(logTag, "lifecycle  onResume")
                    // Resume restores only the first camera the float window service reports as
                    // playing. That camera is flagged as playing, given a manager if it lacks one,
                    // and wired to the close listener, and the loop ends after one refresh.
                    for (homeCameraBean in cameraList) {
                        val isPlayInFloatWindow = cameraFloatWindowService?.isPlayInFloatWindow(
                            homeCameraBean.devId
                        )
                        if (isPlayInFloatWindow == true) {
                            // 悬浮窗仍在播放时，将该设备置为播放状态
                            L.i(logTag, "onResume  isPlayInFloatWindow devId ${homeCameraBean.devId}")
                            homeCameraBean.setPlayStatus("resume isPlayInFloatWindow", true)

                            // A manager built here differs from one built in onStartPlayCamera.
                            // channelId is the list index, displayOrder falls back to 0, and
                            // homeCameraBean is left unset.
                            if (!cameraManagerMap.containsKey(homeCameraBean.devId)) {
                                val homeCameraManager = HomeCameraManager()
                                homeCameraManager.deviceBean = homeCameraBean.deviceBean
                                homeCameraManager.initCamera(rootView.context)
                                homeCameraManager.channelId = cameraList.indexOf(homeCameraBean)
                                homeCameraManager.desplayOrder =
                                    homeCameraBean.deviceBean?.displayOrder ?: 0
                                homeCameraManager.isConnect
                                cameraManagerMap[homeCameraBean.devId] = homeCameraManager
                            }
                            registerFloatWindowCloseListener(homeCameraBean.devId)
                            refreshAdapter()
                            break
                        }
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    L.i(logTag, "lifecycle  onPause")
                    // tabVisible is false only after this class opened a device panel or the
                    // playback screen. The pause that follows then stops the preview without
                    // disconnecting, and tabVisible is reset to true so any later pause
                    // disconnects. In both cases the stop is skipped while the float window check
                    // holds.
                    stopPlayingCameraWithDisconnect(tabVisible)
                    tabVisible = true
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                }

            })
        }
        hideViewsForPad()
    }

    /**
     * Has no backing field, and every read goes through rootViewLazy. This is why init can use it
     * even though it is declared further down.
     */
    val rootView: View
        get() = rootViewLazy.value
    /**
     * Each view getter runs findViewById on every read. A layout without the id yields null, and
     * the safe calls then skip that view.
     */
    private val styleSwitchView: ImageView?
        get() = rootView.findViewById(R.id.iv_camera_style_switch)
    private val headerView: View?
        get() = rootView.findViewById(R.id.camera_list_header)
    private val multiPanelEntryView: View?
        get() = rootView.findViewById(R.id.camera_multi_panel_entry)

    private val recyclerView: RecyclerView?
        get() = rootView.findViewById(R.id.rv_camera_list)

    /**
     * Forwards both results to a delegate that may be null. This lets stopPlayingCameraBean always
     * pass a non-null callback to the manager even when its own caller gave none.
     */
    private class StopPreviewCallback(private val delegate: OperationDelegateCallBack?) : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            delegate?.onSuccess(sessionId, requestId, data)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            delegate?.onFailure(sessionId, requestId, errCode)
        }
    }

    /**
     * The float window is closed before routing. homeId falls back to 0 when the family service is
     * absent.
     */
    private fun openMultiPanel() {
        // 关闭悬浮窗，打开多路面板
        cameraFloatWindowService?.closeFloatWindow()
        val bundle = Bundle()
        bundle.putLong("homeId", familyService?.r2() ?: 0L)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_mutli_panel").b(bundle))
    }

    /**
     * Looks only at the first camera whose wrapper is flagged as playing. The result is true only
     * if the float window service reports that exact device, so a float window playing a different
     * device gives false.
     */
    private fun hasPlayInFloatWindow(): Boolean {
        val homeCameraBean = cameraList.firstOrNull { it ->
            it.deviceWrapperBean?.isPlay ?: false
        }
        if (homeCameraBean != null && cameraFloatWindowService?.isPlayInFloatWindow(
                homeCameraBean.devId
            ) == true
        ) {
            L.d(logTag, "hasPlayInFloatWindow true")
            return true
        }
        return false
    }

    // 注册设备dp变化和状态变化回调
    private fun registerDeviceListeners() {
        // Called from setData for each new list. The map is rebuilt from scratch, so it holds one
        // DpHelper per devId of the current list, and a later duplicate devId replaces the earlier
        // entry.
        dpHelperMap.clear()
        for (homeCameraBean in cameraList) {
            val dpHelper = DpHelper(homeCameraBean.devId)
            // Each listener captures its own homeCameraBean and keeps acting on it after setData
            // swaps cameraList. For a bean no longer in the list, the lookups by index or holder
            // find nothing and the row steps are skipped.
            dpHelper.addDevListener(object : OnDeviceChangedListener {
                override fun onDeviceNetworkStatusChanged(status: Boolean) {
                    L.i(logTag, "onDeviceStatusChanged status=$status")
                }

                override fun onDeviceInfoUpdate() {
                    L.i(logTag, "onDeviceInfoUpdate")
                }

                override fun onDeviceStatusChanged(isOnline: Boolean) {
                    L.i(logTag, "onDeviceStatusChanged online=$isOnline")
                    // 缺少 DeviceWrapperBean 时补上并刷新对应条目
                    if (homeCameraBean.deviceWrapperBean == null && ThingHomeSdk.getDataInstance()
                            .getDeviceBean(homeCameraBean.devId) != null
                    ) {
                        homeCameraBean.deviceWrapperBean = DeviceWrapperBean(
                            deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(homeCameraBean.devId)!!
                        )
                        // When the row is refreshed here the callback returns early, so this
                        // status change neither stops the preview nor updates the online state. If
                        // the index is outside the list adapter's range, it falls through to those
                        // steps.
                        val index = cameraList.indexOf(homeCameraBean)
                        if (index >= 0 && index < listAdapter.itemCount) {
                            listAdapter.notifyItemChanged(index)
                            return
                        }
                    }

                    // Going offline stops this camera's preview with disconnect and with no caller
                    // callback.
                    if (!isOnline) {
                        stopPlayingCameraBean(homeCameraBean, true, null)
                    }
                    updateCameraOnlineStatus(homeCameraBean.devId, isOnline)
                }

                override fun onDeviceDpUpdate(dp: String?) {
                    // Only basic_private, or a dp code found in this bean's deviceMenuList,
                    // reaches handleDpUpdate. Every other dp change, and a null dp, is ignored.
                    dp ?: return
                    if (TextUtils.equals("basic_private", dp)) {
                        handleDpUpdate(homeCameraBean.devId, dp)
                    } else {
                        val findItem = homeCameraBean.deviceMenuList?.firstOrNull { it ->
                            TextUtils.equals(it.dpCode, dp)
                        }
                        if (findItem != null) {
                            handleDpUpdate(homeCameraBean.devId, dp)
                        }
                    }
                }

                override fun onDeviceRemoved() {
                    L.i(logTag, "onDeviceRemoved")
                    // The preview is stopped and the manager entry dropped; the row and its
                    // DpHelper stay until the next setData.
                    if (cameraManagerMap.containsKey(homeCameraBean.devId)) {
                        stopPlayingCameraBean(homeCameraBean, true, null)
                        cameraManagerMap.remove(homeCameraBean.devId)
                    }
                }
            })
            dpHelperMap[homeCameraBean.devId] = dpHelper
        }
    }

    /**
     * Used by init and by switchLayoutStyle. A pad gets 4 columns and a phone gets 2. Tapping an
     * item opens the device panel for that bean, and a missing item or deviceBean does nothing.
     */
    private fun setGridLayout() {
        recyclerView?.apply {
            addItemDecoration(gridSpacingDecoration)
            removeItemDecoration(listSpacingDecoration)
        }
        styleSwitchView?.setImageResource(R.drawable.camera_style_grid)
        if (ThingPadUtil.isPad()) {
            recyclerView?.layoutManager = GridLayoutManager(context, 4)
        } else {
            recyclerView?.layoutManager = GridLayoutManager(context, 2)
        }
        recyclerView?.adapter = gridAdapter
        gridAdapter.setOnItemClickListener { _, _, position ->
            val item: HomeCameraBean = gridAdapter.getData()?.get(position) ?: return@setOnItemClickListener
            item.deviceBean?.let {
                // open camera panel
                ArmedHomeUtil.openDevicePanel(context, it)
            }
        }
        styleSwitchView?.setOnClickListener { switchLayoutStyle() }
        multiPanelEntryView?.setOnClickListener { stopPlayingAndOpenMultiPanel() }
    }

    /**
     * Runs every time the list layout is applied, so each call installs fresh listener objects on
     * listAdapter. It also sets the same header click handlers that setGridLayout sets.
     */
    private fun initListListeners() {
        listAdapter.setActionListener(object : OnItemActionListener {
            override fun onDeviceClick(deviceBean: DeviceBean) {
                // close float window if in
                cameraFloatWindowService?.closeFloatWindow()
                // Cleared so the pause caused by opening the panel stops the preview without
                // disconnecting.
                tabVisible = false
                ArmedHomeUtil.openDevicePanel(context, deviceBean)
            }

            override fun onOpenFloatWindow(
                holder: CameraListViewHolder,
                callback: AbsCameraFloatWindowService.Callback
            ) {
                // Opening is refused silently unless canOpenFloatWindow passes. For a device that
                // already has a manager, it is also refused while recording or talking, with
                // recording checked first. The close listener is registered before opening, so
                // closing the window later stops the list preview.
                if (canOpenFloatWindow(holder)) {
                    cameraFloatWindowService?.let { cameraFloatWindowService ->
                        holder.getCameraBean()?.deviceBean?.let { deviceBean ->
                            if (cameraManagerMap.containsKey(deviceBean.devId)) {
                                if (cameraManagerMap[deviceBean.devId]?.isRecording == true) {
                                    // 录制时不允许进入画中画
                                    CameraToastUtil.j(context, R.string.float_window_recording_tips)
                                    return
                                }
                                if (cameraManagerMap[deviceBean.devId]?.isTalking == true) {
                                    // 对讲时不允许进入画中画
                                    CameraToastUtil.j(context, R.string.float_window_talking_tips)
                                    return
                                }
                            }
                            registerFloatWindowCloseListener(deviceBean.devId)
                            cameraFloatWindowService.openFloatWindow(
                                context,
                                deviceBean.devId,
                                callback
                            )
                        }
                    }
                }
            }

            // Lets the adapter read the manager created by onStartPlayCamera or onResume. It
            // returns null until the device has been played.
            override fun getCameraManager(devId: String): HomeCameraManager? {
                return cameraManagerMap[devId]
            }

            override fun isPlayingInFloatWindow(holder: CameraListViewHolder): Boolean {
                return cameraFloatWindowService?.isPlayInFloatWindow(holder.getCameraBean()?.devId ?: return false) ?: return false
            }

            override fun onStopOtherCameras(devId: String) {
                // Stops the first other active camera, with disconnect. Only one camera is stopped
                // per call, even if several others are active.
                stopPlayingCameraUnlessDevice(devId, true, null)
            }

            override fun canOpenFloatWindow(holder: CameraListViewHolder): Boolean {
                // Returns true only when the bean's regular menu has a picture_in_picture item and
                // the service reports float window support. A null bean, a null menu or an absent
                // service gives false.
                val menuList = holder.getCameraBean()?.deviceRegularMenuList
                if (menuList != null) {
                    for (item in menuList) {
                        if (TextUtils.equals(
                                "picture_in_picture", item.itemId
                            ) && cameraFloatWindowService?.isSupportFloatWindow() == true
                        ) {
                            return true
                        }
                    }
                }
                return false
            }

            override fun onQuickOperaClick(
                cameraBean: HomeCameraBean?,
                operaItem: CameraQuickOperaItem
            ) {
                // Both handled items close the float window and clear tabVisible before leaving
                // the page. Any other itemId, or a null cameraBean, does nothing.
                if (TextUtils.equals("playback", operaItem.itemId)) {
                    // 回放
                    if (cameraBean != null) {
                        cameraFloatWindowService?.closeFloatWindow()
                        tabVisible = false
                        UrlRouterUtils.gotoCameraPlaybackActivity(
                            context,
                            cameraBean.devId,
                            0,
                            true,
                            CameraThemeUtils.getThemeStyle()
                        )
                    }
                } else if (TextUtils.equals("enter_panel", operaItem.itemId)) {
                    // 进入面板
                    if (cameraBean != null) {
                        cameraFloatWindowService?.closeFloatWindow()
                        tabVisible = false
                        cameraBean.deviceBean?.let {
                            ArmedHomeUtil.openDevicePanel(context, it)
                        }
                    }
                }
            }


            /**
             * 打开预览
             */
            override fun onStartPlayCamera(position: Int, holder: CameraListViewHolder) {
                if (hasPlayInFloatWindow()) {
                    L.d(logTag, "startPlayCamera hasPlayInFloatWindow")
                    // 如果悬浮窗还在播放，先关闭悬浮窗
                    cameraFloatWindowService?.closeFloatWindow()
                }
                // A manager is created once per devId and reused on later plays. Its channelId is
                // the holder's index and its homeCameraBean comes from the holder. A holder
                // without a deviceBean starts nothing, and the non-null assertion on the map read
                // holds because the entry was just ensured.
                holder.getCameraBean()?.deviceBean?.let { deviceBean ->
                    if (!cameraManagerMap.containsKey(deviceBean.devId)) {
                        val homeCameraManager = HomeCameraManager()
                        homeCameraManager.deviceBean = deviceBean
                        homeCameraManager.homeCameraBean = holder.getCameraBean()
                        homeCameraManager.initCamera(holder.itemView.context)
                        homeCameraManager.channelId = holder.getIndex()
                        homeCameraManager.desplayOrder = deviceBean.displayOrder
                        homeCameraManager.isConnect
                        cameraManagerMap[deviceBean.devId] = homeCameraManager
                    }
                    listAdapter.bindManager(holder, cameraManagerMap[deviceBean.devId]!!)
                    // The entry report is sent only for devices that are not virtual and have a
                    // productBean. The keys, including the spelling isMultiPrview, are passed as
                    // they stand.
                    if (!deviceBean.isVirtual && deviceBean.productBean != null) {
                        val params = mutableMapOf<String, Any>()
                        params["devId"] = deviceBean.devId
                        params["productId"] = deviceBean.productBean.id
                        params["pageType"] = "preview"
                        params["entry"] = "homepageIPCCardPlay"
                        params["isMultiPrview"] = false
                        eventReportService?.sendEntryReportLog(params)
                    }
                }
            }

            override fun onStopPlayCamera() {
                // Both branches end in stopPlayingCameraExceptFloat. The first branch also asks
                // the float window to close, and the stop then proceeds only if
                // hasPlayInFloatWindow no longer holds.
                if (hasPlayInFloatWindow()) {
                    L.d(logTag, "stopPlayCamera hasPlayInFloatWindow")
                    cameraFloatWindowService?.closeFloatWindow()
                    stopPlayingCameraExceptFloat()
                } else {
                    stopPlayingCameraExceptFloat()
                }
            }
        })
        listAdapter.setOnViewLifecyceListener(object : OnViewLifecyceListener {
            override fun onViewDetached(holder: CameraListViewHolder) {
                L.i(logTag, "onViewDetachedFromWindow ${holder.getIndex()}")
                // Any row detaching stops the first active preview, not only a preview on the
                // detached row, unless the float window check holds.
                stopPlayingCameraExceptFloat()
            }
        })
        styleSwitchView?.setOnClickListener { switchLayoutStyle() }
        multiPanelEntryView?.setOnClickListener { stopPlayingAndOpenMultiPanel() }
    }

    /**
     * On a pad the list adapter is shown in a 2-column grid with grid spacing; on a phone it is a
     * linear list. The adapter is attached before its listeners are installed.
     */
    private fun setListLayout() {
        styleSwitchView?.setImageResource(R.drawable.camera_style_list)
        if (ThingPadUtil.isPad()) {
            recyclerView?.removeItemDecoration(listSpacingDecoration)
            recyclerView?.addItemDecoration(gridSpacingDecoration)
            recyclerView?.layoutManager = GridLayoutManager(context, 2)
        } else {
            recyclerView?.removeItemDecoration(gridSpacingDecoration)
            recyclerView?.addItemDecoration(listSpacingDecoration)
            recyclerView?.layoutManager = LinearLayoutManager(context)
        }
        recyclerView?.adapter = listAdapter
        initListListeners()
    }

    private fun hideViewsForPad() {
        // On a pad the style switch is hidden, so no tap can reach switchLayoutStyle and the style
        // chosen in init stays in place.
        if (ThingPadUtil.isPad()) {
            styleSwitchView?.visibility = View.GONE
            headerView?.visibility = View.GONE
        }
    }

    /**
     * 收到设备状态回调时调用
     */
    private fun updateCameraOnlineStatus(devId: String, isOnline: Boolean) {
        // Devices without a bound CameraListViewHolder are ignored, so only visible rows are
        // updated here.
        val holder = findCameraHolder(devId) ?: return
        //有恢复播放的逻辑，此时不改变播放按钮图标
        if (cameraManagerMap[devId]?.previewState == HomeCameraPreviewStatus.DOING) {
            return
        }
        holder.onDeviceOnlineChanged(isOnline)
    }

    private fun stopPlayingAndOpenMultiPanel() {
        // An absent family service makes the left side null, and null is not equal to 0L, so the
        // method goes on.
        if (familyService?.r2() == 0L) {
            // 当前家庭不存在时不跳转多路面板
            return
        }
        // With no camera flagged as playing, the panel opens at once. Otherwise a progress dialog
        // is shown and the first active preview is stopped without disconnecting. The panel then
        // opens and the dialog closes on either stop result.
        val homeCameraBean = cameraList.firstOrNull { it ->
            it.deviceWrapperBean?.isPlay ?: false
        }
        if (homeCameraBean == null) {
            openMultiPanel()
            return
        }
        val dialog = ProgressUtils.u(context)
        stopActivePreviewCamera(false, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                openMultiPanel()
                dialog.dismiss()
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                openMultiPanel()
                dialog.dismiss()
            }

        })
    }

    private fun registerFloatWindowCloseListener(devId: String) {
        // Each call registers a listener for this devId. Closing the window stops the first active
        // list preview, unless the float window check still holds at that moment.
        cameraFloatWindowService?.registerCloseWindowListener(devId, object : IFloatWindow {
            override fun onClosePiPListener(devId: String?) {
                stopPlayingCameraExceptFloat()
            }
        })
    }

    /**
     * Central stop path. It clears the bean's play flag and resets its bound row right away. Then,
     * only if a manager exists for the devId, it asks the manager to stop the preview and related
     * work, and disconnects immediately when disConnect is set. A null bean is a no-op, so callers
     * whose search found no active camera end up doing nothing.
     */
    private fun stopPlayingCameraBean(
        homeCameraBean: HomeCameraBean?,
        disConnect: Boolean,
        stopPreviewCallBack: OperationDelegateCallBack?
    ) {
        if (homeCameraBean == null) {
            return
        }
        // A bean no longer in cameraList still has its manager stopped, but no row is touched.
        val index = cameraList.indexOf(homeCameraBean)
        L.i(logTag, "stopPlayingCamera holder index $index devId ${homeCameraBean.devId}")
        cameraList.getOrNull(index)?.setPlayStatus("stopPlayingCamera", false)
        if (index >= 0) recyclerView?.let {
            val holder = it.findViewHolderForAdapterPosition(index)
            if (holder != null && holder is CameraListViewHolder) {
                listAdapter.resetHolder(holder)
            }
        }
        if (cameraManagerMap.containsKey(homeCameraBean.devId)) {
            // By position, the first callback wraps the caller's callback. The second clears
            // isVideoRecording flags and posts the record-stopped message. The third clears
            // isTalking flags and posts the preview-stopped message, and both messages update the
            // row through the main-thread handler.
            cameraManagerMap[homeCameraBean.devId]?.stopPreviewAndRelated(context,
                StopPreviewCallback(stopPreviewCallBack),
                object : OperationDelegateCallBack {
                    override fun onSuccess(
                        sessionId: Int,
                        requestId: Int,
                        data: String?
                    ) {
                        homeCameraBean.deviceMenuList.forEach { item ->
                            if (item.isVideoRecording) {
                                item.isVideoRecording = false
                            }
                        }
                        sendRecordStoppedMessage(data ?: "", homeCameraBean.devId)
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int
                    ) {
                        homeCameraBean.deviceMenuList.forEach { item ->
                            if (item.isVideoRecording) {
                                item.isVideoRecording = false
                            }
                        }
                        sendRecordStoppedMessage(null, homeCameraBean.devId)
                    }
                },
                object : OperationDelegateCallBack {
                    override fun onSuccess(
                        sessionId: Int,
                        requestId: Int,
                        data: String?
                    ) {
                        homeCameraBean.deviceMenuList.forEach { item ->
                            if (item.isTalking) {
                                item.isTalking = false
                            }
                        }
                        sendPreviewStoppedMessage(homeCameraBean.devId)
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int
                    ) {
                        homeCameraBean.deviceMenuList.forEach { item ->
                            if (item.isTalking) {
                                item.isTalking = false
                            }
                        }
                        sendPreviewStoppedMessage(homeCameraBean.devId)
                    }

                })
            // The disconnect is issued right after the stop request, not from any of its
            // callbacks.
            if (disConnect) {
                cameraManagerMap[homeCameraBean.devId]?.disconnect(null)
            }
        }
    }

    /**
     * Posts code 2023, which the handler turns into talk off on the row if that row is still
     * bound.
     */
    private fun sendPreviewStoppedMessage(devId: String) {
        val message = Message.obtain()
        message.what = 2023
        message.data.putString("intent_devid", devId)
        handler.sendMessage(message)
    }


    /**
     * Example: a success with data null is passed in as "", so arg1 is 0 and obj is "". Only the
     * failure path passes null, which gives arg1 1 and an empty obj.
     */
    private fun sendRecordStoppedMessage(data: String?, devId: String) {
        val msg = MessageUtil.getMessage(
            2020, if (data == null) 1 else 0, data ?: ""
        )
        msg.data.putString("intent_devid", devId)
        handler.sendMessage(msg)
    }

    /**
     * Stops nothing while the float window plays the first flagged camera. Otherwise it stops the
     * first active preview with disconnect.
     */
    private fun stopPlayingCameraExceptFloat() {
        if (hasPlayInFloatWindow()) {
            return
        }
        stopPlayingCameraWithDisconnect(true)
    }

    /**
     * Repeats the float window check so the pause hook, which calls this directly with tabVisible,
     * gets the same guard.
     */
    private fun stopPlayingCameraWithDisconnect(disConnect: Boolean) {
        if (hasPlayInFloatWindow()) {
            return
        }
        stopActivePreviewCamera(disConnect, null)
    }

    /**
     * 停止第一个正在播放的预览
     */
    private fun stopActivePreviewCamera(
        disConnect: Boolean, stopPreviewCallBack: OperationDelegateCallBack?
    ) {
        L.i(logTag, "stopPlayCamera enter")
        // A camera counts as active when its wrapper is flagged as playing or its manager's
        // previewState is DOING, so a preview still starting is also stopped. Only the first match
        // in list order is stopped, and no match leads to a no-op.
        val homeCameraBean = cameraList.firstOrNull { it ->
            L.i(
                logTag,
                "stopPlayCamera devId = ${it.devId} isPlay = ${it.deviceWrapperBean?.isPlay} previewState = ${cameraManagerMap[it.devId]?.previewState}"
            )
            (it.deviceWrapperBean?.isPlay
                ?: false) || (cameraManagerMap.containsKey(it.devId) && cameraManagerMap[it.devId]!!.previewState == HomeCameraPreviewStatus.DOING)
        }
        stopPlayingCameraBean(homeCameraBean, disConnect, stopPreviewCallBack)
    }

    // 停止另一个正在播放的预览
    private fun stopPlayingCameraUnlessDevice(
        devId: String, disConnect: Boolean, stopPreviewCallBack: OperationDelegateCallBack?
    ) {
        L.i(logTag, "stopPlayingCameraUnlessDevice enter devId $devId")
        // Uses the same match as stopActivePreviewCamera but skips devId itself. Example: with
        // cameras B and C both active and devId A, only B, the first in list order, is stopped.
        val homeCameraBean = cameraList.firstOrNull { it ->
            L.i(
                logTag,
                "stopPlayCamera devId = ${it.devId} isPlay = ${it.deviceWrapperBean?.isPlay} previewState = ${cameraManagerMap[it.devId]?.previewState}"
            )
            ((it.deviceWrapperBean?.isPlay
                ?: false) || (cameraManagerMap.containsKey(it.devId) && cameraManagerMap[it.devId]!!.previewState == HomeCameraPreviewStatus.DOING)) && !TextUtils.equals(
                it.devId, devId
            )
        }
        stopPlayingCameraBean(homeCameraBean, disConnect, stopPreviewCallBack)
    }

    /**
     * Stops the active preview first, then swaps the layout, feeds cameraList to the new adapter
     * the same way setData does, and persists the new style.
     */
    private fun switchLayoutStyle() {
        L.i(logTag, "switchRecycleViewStyle")
        stopPlayingCameraExceptFloat()
        if (layoutStyle == listStyle) {
            setGridLayout()
            gridAdapter.setNewData(cameraList)
            layoutStyle = gridStyle
        } else {
            setListLayout()
            listAdapter.setData(cameraList)
            listAdapter.notifyDataSetChanged()
            layoutStyle = listStyle
        }
        sharedPreferencesUtil.putInt(layoutStyleKey, layoutStyle)
    }

    private fun handleDpUpdate(devId: String, dp: String) {
        // Both the row update and the privacy handling need a bound holder, so a basic_private
        // change for an off-screen row closes nothing. A current value other than true, including
        // null, leaves the float window open.
        val holder = findCameraHolder(devId) ?: return
        holder.onDpUpdate(dp)
        if (TextUtils.equals("basic_private", dp)) {
            // 隐私模式打开后，需要关闭悬浮窗
            holder.getCameraBean()?.let { cameraBean ->
                val open = DpStaticHelper.getCurrentValue(
                    cameraBean.devId, "basic_private", Boolean::class.java
                )
                if (open == true) {
                    cameraFloatWindowService?.closeFloatWindow(object :
                        AbsCameraFloatWindowService.Callback {
                        override fun onResult(res: Boolean) {
                            // 悬浮窗关闭之后停止列表播放
                            stopPlayingCameraExceptFloat()
                        }
                    })
                }
            }
        }
    }

    private fun findCameraHolder(devId: String?): CameraListViewHolder? {
        // Matching uses TextUtils.equals, so the first bean with that id wins. The result is null
        // when the id is absent, the position has no bound holder, or the holder is not a
        // CameraListViewHolder.
        val index = cameraList.indexOfFirst { it -> TextUtils.equals(it.devId, devId) }.takeIf { it ->
            it != -1
        }
        val holder = index?.let {
            recyclerView?.findViewHolderForAdapterPosition(it)
        } ?: return null
        if (holder !is CameraListViewHolder) {
            return null
        }
        return holder
    }

    /**
     * Notifies only the adapter of the current style. It is also called from the resume hook after
     * a float-window camera is restored.
     */
    fun refreshAdapter() {
        if (layoutStyle == listStyle) {
            listAdapter.notifyDataSetChanged()
        } else {
            gridAdapter.notifyDataSetChanged()
        }
    }

    fun destroy() {
        handler.destroy()
        // Removes the same homeTabChangedListener instance that init registered, since both reads
        // come from one lazy.
        absHomepageTriggerService?.removeTabChangedListener(homeTabChangedListener)
    }

    /**
     * The same guarded stop as a tab leave: with disconnect, and skipped while the float window
     * check holds.
     */
    fun stopPlayingOnPause() {
        stopPlayingCameraExceptFloat()
    }

    fun setData(list: List<HomeCameraBean>) {
        // size always equals list.size and is used only in the log line.
        val size: Int
        if (list.isNotEmpty()) {
            size = list.size
        } else {
            size = 0
        }

        L.i(logTag, "setData size=$size")
        // cameraList is replaced first, so listener registration and later handler lookups use the
        // new list.
        cameraList = list
        //同步播放状态
        list.forEach { homeCameraBean ->
            if (cameraManagerMap.containsKey(homeCameraBean.devId) && homeCameraBean.deviceWrapperBean != null) {
                val cameraManager = cameraManagerMap[homeCameraBean.devId]
                homeCameraBean.setPlayStatus("setData mHomeCameraManagerMap", cameraManager!!.isPreview)
            }
        }
        registerDeviceListeners()
        if (layoutStyle == listStyle) {
            listAdapter.setData(list)
            listAdapter.notifyDataSetChanged()
        } else {
            gridAdapter.setNewData(list)
        }

        // An empty list hides the whole section. The multi-panel entry shows only for two or more
        // cameras.
        rootView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        multiPanelEntryView?.visibility = if (list.size >= 2) View.VISIBLE else View.GONE
    }
}
