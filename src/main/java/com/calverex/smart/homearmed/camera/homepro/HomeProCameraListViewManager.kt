package com.calverex.smart.homearmed.camera.homepro

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.extend.getActivity
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.camera.adapter.CameraListViewHolder
import com.calverex.smart.homearmed.camera.adapter.OnItemActionListener
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.bean.HomeCameraPreviewStatus
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The one list view manager that every home pro camera card shares (HomeProLargeCameraCard hands it
 * to its controller and data source): it keeps the card holder and the HomeCameraManager of each
 * camera, plays one camera at a time and handles the cards' actions.
 */
class HomeProCameraListViewManager private constructor() : OnItemActionListener {

    private val logTag = "HomeProCameraListViewManager"

    /** devId -> the card holder that shows it */
    private val holders = mutableMapOf<String, CameraListViewHolder>()

    /** devId -> the camera's manager, made on its first play */
    private val cameraManagers = mutableMapOf<String, HomeCameraManager>()

    private val cameraFloatWindowService: AbsCameraFloatWindowService? by
        ServiceDelegate<AbsCameraFloatWindowService>(AbsCameraFloatWindowService::class.java.name)

    /** Shows the camera in the card's holder: its name, cover, state and operations. */
    fun bindHolder(holder: HomeProCameraListViewHolder, bean: HomeCameraBean, index: Int) {
        // A holder shows one camera: a rebound holder leaves its former device.
        holders.entries.removeAll { it.value === holder }
        holders[bean.devId] = holder
        cameraManagers[bean.devId]?.let { bean.setPlayStatus("bindHolder", it.isPreview) }
        holder.setCameraBean(bean)
        holder.setIndex(index)
        holder.setListener(this)
        holder.bindClickListeners()
        holder.bindOperaLayout()
        holder.refreshMask()
        holder.setCameraVideoStatusView()
        holder.updatePlayViews()
        holder.registerDeviceListener()
    }

    /** The cameras' covers changed: each card loads its camera's latest cover. */
    fun refreshCovers() {
        L.i(logTag, "refreshCovers ${holders.size}")
        holders.values.forEach { it.refreshCoverImage() }
    }

    /** The cards are gone: what plays stops, and the cameras disconnect. */
    fun release() {
        onStopPlayCamera()
        cameraManagers.values.forEach { it.disconnect(null) }
        cameraManagers.clear()
        holders.clear()
    }

    private fun isPlaying(bean: HomeCameraBean?): Boolean {
        bean ?: return false
        return bean.deviceWrapperBean?.isPlay == true ||
            cameraManagers[bean.devId]?.previewState == HomeCameraPreviewStatus.DOING
    }

    override fun onDeviceClick(deviceBean: DeviceBean) {
        cameraFloatWindowService?.closeFloatWindow()
        holders[deviceBean.devId]?.itemView?.context?.getActivity()?.let {
            ArmedHomeUtil.openDevicePanel(it, deviceBean)
        }
    }

    override fun onOpenFloatWindow(holder: CameraListViewHolder, callback: AbsCameraFloatWindowService.Callback) {
        val devId = holder.getCameraBean()?.devId ?: return
        val activity = holder.itemView.context.getActivity() ?: return
        if (canOpenFloatWindow(holder)) {
            cameraFloatWindowService?.showFloatWindow(activity, devId, callback)
        }
    }

    override fun getCameraManager(devId: String): HomeCameraManager? = cameraManagers[devId]

    override fun isPlayingInFloatWindow(holder: CameraListViewHolder): Boolean {
        val devId = holder.getCameraBean()?.devId ?: return false
        return cameraFloatWindowService?.isPlayInFloatWindow(devId) ?: false
    }

    override fun onStopOtherCameras(devId: String) {
        holders.filter { !TextUtils.equals(it.key, devId) && isPlaying(it.value.getCameraBean()) }
            .values.forEach { it.stopCameraPlay() }
    }

    // The float window needs the camera's "picture_in_picture" menu item and the float window service.
    override fun canOpenFloatWindow(holder: CameraListViewHolder): Boolean {
        val menuList = holder.getCameraBean()?.deviceRegularMenuList ?: return false
        return cameraFloatWindowService != null &&
            menuList.any { TextUtils.equals("picture_in_picture", it.itemId) }
    }

    override fun onQuickOperaClick(cameraBean: HomeCameraBean?, operaItem: CameraQuickOperaItem) {
        cameraBean ?: return
        val context = holders[cameraBean.devId]?.itemView?.context ?: return
        if (TextUtils.equals("playback", operaItem.itemId)) {
            cameraFloatWindowService?.closeFloatWindow()
            UrlRouterUtils.gotoCameraPlaybackActivity(context, cameraBean.devId)
        } else if (TextUtils.equals("enter_panel", operaItem.itemId)) {
            cameraBean.deviceBean?.let { onDeviceClick(it) }
        }
    }

    /** The card's play: its camera connects through its manager and its video starts. */
    override fun onStartPlayCamera(position: Int, holder: CameraListViewHolder) {
        val bean = holder.getCameraBean() ?: return
        val deviceBean = bean.deviceBean ?: return
        L.i(logTag, "onStartPlayCamera $position devId ${bean.devId}")
        val manager = cameraManagers.getOrPut(bean.devId) {
            HomeCameraManager().apply {
                setDeviceBean(deviceBean)
                setHomeCameraBean(bean)
                initCamera(holder.itemView.context)
                channelId = position
                isConnect()
            }
        }
        val cameraView = holder.getCameraView()
        if (holder is HomeProCameraListViewHolder) {
            cameraView.setHandlerListener(holder.handler)
        }
        cameraView.setHomeCameraBean(bean)
        cameraView.initData(manager)
        holder.getOperaLayout().setCameraManager(manager)
        holder.showPreviewView()
        cameraView.startPreview()
    }

    override fun onStopPlayCamera() {
        holders.values.filter { isPlaying(it.getCameraBean()) }.forEach { it.stopCameraPlay() }
    }

    companion object {
        private var instance: HomeProCameraListViewManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): HomeProCameraListViewManager =
            instance ?: HomeProCameraListViewManager().also { instance = it }
    }
}
