/*
 * Drives one camera card in a RecyclerView list, including the cover image, live video view,
 * status and privacy overlays, talk hints and quick-action bar. State lives in cameraBean, index
 * and listener, which the owning adapter sets through the setters; each refresh method reads them
 * at call time. Events such as preview, online, dp, mute and talk changes come in through the
 * on/notify methods. Each runs a fixed refresh sequence of refreshMask, setCameraVideoStatusView,
 * updatePlayViews and the opera bar. bindClickListeners and bindOperaLayout wire user input back
 * to the listener, to the dp publisher and to the play/stop methods.
 */
package com.calverex.smart.homearmed.camera.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.base.cover.CoverCallback
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.middleware.utils.EncryptImageUtil
import com.calverex.smart.camera.panelimpl.extend.getActivity
import com.calverex.smart.camera.uiview.view.ChronometerLayout
import com.calverex.smart.camera.uiview.view.RippleGroupView
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.proxy.widget.HomeCameraView
import com.calverex.smart.homearmed.camera.ui.PhotoLayout
import com.calverex.smart.homearmed.camera.ui.SecurityCameraOperaLayout
import com.calverex.smart.homearmed.camera.utils.CameraThemeUtils
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.security.camera.R
import com.calverex.smart.utils.ToastUtil

/**
 * Open so subclasses can replace applyConstraints, setOperaLayoutWidth, bindOperaLayout,
 * startCameraPlay and stopCameraPlay. An override of applyConstraints runs from this class's init
 * block, before the subclass's own properties are initialized, so it must not read them.
 */
open class CameraListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val logTag = "CameraListViewHolder"

    /**
     * Null until setCameraBean is called; nearly every method checks it and does nothing, or only
     * part of its work, while it is null.
     */
    private var cameraBean: HomeCameraBean? = null

    /**
     * 相机列表item的操作回调
     */
    private var listener: OnItemActionListener? = null

    /**
     * Stays -1 until setIndex; it appears in the log text and is the position handed to
     * onStartPlayCamera.
     */
    private var index: Int = -1

    private val coverImageView: DecryptImageView = itemView.findViewById(R.id.sdv_camera_background)

    private val cameraView: HomeCameraView = itemView.findViewById(R.id.mcv_video)

    private val layer2View: View = itemView.findViewById(R.id.view_layer_2)

    private val operaLayout: SecurityCameraOperaLayout = itemView.findViewById(R.id.view_camera_opera)

    private val eventReportServiceDelegate = ServiceDelegate<AbsCameraEventReportService>(AbsCameraEventReportService::class.java.name)

    private val statusLayout: View = itemView.findViewById(R.id.ll_camera_status)

    private val statusIcon: ImageView = itemView.findViewById(R.id.iv_camera_status)

    private val statusText: TextView = itemView.findViewById(R.id.tv_camera_status)

    private val privateModeLayout: LinearLayout = itemView.findViewById(R.id.ll_camera_private_mode)

    private val privateStatusText: TextView = itemView.findViewById(R.id.tv_camera_private_status)

    private val recordLayout: ChronometerLayout = itemView.findViewById(R.id.camera_record_ly)

    private val photoLayout: PhotoLayout = itemView.findViewById(R.id.camera_photo_layout)

    private val talkingTipsText: TextView = itemView.findViewById(R.id.camera_talking_tips)

    private val talkingStatusText: TextView = itemView.findViewById(R.id.camera_talking_status)

    private val rippleView: RippleGroupView = itemView.findViewById(R.id.camera_rgv_single_speaking)

    private val maskLayout: HomeCameraItemMaskLayout = itemView.findViewById(R.id.view_mask_layout)

    /**
     * All view lookups above are done once per holder, so the ids must exist in every layout this
     * holder is inflated with.
     */
    init {
        coverImageView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        // Assigning flags replaces every paint flag with the underline flag alone, rather than
        // adding underline to the existing ones.
        privateStatusText.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // The theme service is looked up by class name and cast to a nullable type, so the theme
        // is simply not applied when no service is registered.
        val themeService = MicroContext.getService(AbsHomeThemeService::class.java.name) as AbsHomeThemeService?
        themeService?.applyTheme(itemView, "camera_device_card_l")

        applyConstraints()
    }

    /**
     * 显示离线页面
     */
    private fun showOfflineView() {
        // Only shows the offline status; hiding it again is done by setCameraVideoStatusView when
        // the device is online.
        L.i(logTag, "offlineView index $index enter")
        statusLayout.visibility = View.VISIBLE
        statusIcon.setImageResource(R.drawable.camera_status_offline)
        statusText.setText(R.string.camera_device_offline)
    }

    /**
     * 显示休眠页面
     */
    private fun showSleepView() {
        L.i(logTag, "sleepView index $index enter")
        privateModeLayout.visibility = View.VISIBLE
        // Alpha is forced back to fully opaque in case the layout was faded elsewhere before being
        // shown again.
        privateModeLayout.alpha = 1.0f
    }

    /**
     * 获取摄像头事件上报服务
     */
    private val eventReportService: AbsCameraEventReportService? by eventReportServiceDelegate

    fun getPrivateModeLayout(): LinearLayout {
        return privateModeLayout
    }

    fun getStatusLayout(): View {
        return statusLayout
    }

    fun getPhotoLayout(): PhotoLayout {
        return photoLayout
    }

    fun getRecordLayout(): ChronometerLayout {
        return recordLayout
    }

    fun getListener(): OnItemActionListener? {
        return listener
    }

    fun getCoverImageView(): DecryptImageView {
        return coverImageView
    }

    fun getStatusText(): TextView {
        return statusText
    }

    fun getLayer2View(): View {
        return layer2View
    }

    fun getMaskLayout(): HomeCameraItemMaskLayout {
        return maskLayout
    }

    /**
     * The block runs only if the item's context resolves to an activity, and then on its UI
     * thread, so callers may invoke this from any thread.
     */
    fun notifyPreviewChanged(isPreview: Boolean) {
        val holder = this
        itemView.context.getActivity()?.runOnUiThread {
            L.i(
                holder.logTag,
                "onCameraPreviewChanged index ${holder.index} devId ${holder.cameraBean?.devId} isPlay ${holder.cameraBean?.deviceWrapperBean?.isPlay} isPreview $isPreview"
            )
            // Same refresh order as onDeviceOnlineChanged, but with the opera bar first.
            holder.operaLayout.refreshOperaView()
            /**
             * 更新bg守护状态
             */
            holder.refreshMask()
            /**
             * 内容层UI更新
             */
            holder.setCameraVideoStatusView()
            /**
             * bg控件层更新
             */
            holder.updatePlayViews()

            // setCameraVideoStatusView above always ends with cancelAutoHide, so auto-hide has to
            // be scheduled after it or it would be cancelled at once.
            if (isPreview) {
                holder.maskLayout.scheduleAutoHide()
                // Asks the listener to stop every camera other than this device; it is done only
                // when preview turns on.
                holder.cameraBean?.let { bean ->
                    holder.listener?.onStopOtherCameras(bean.devId)
                }
            }
        }
    }

    /**
     * 设备在线状态变化
     */
    fun onDeviceOnlineChanged(online: Boolean) {
        // Unlike notifyPreviewChanged, this refreshes directly on the calling thread.
        L.i(logTag, "onDeviceOnlineChanged online $online")
        /**
         * 更新bg守护状态
         */
        refreshMask()
        /**
         * 内容层UI更新
         */
        setCameraVideoStatusView()
        /**
         * bg控件层更新
         */
        updatePlayViews()
        operaLayout.refreshOperaView()
    }

    fun onDpUpdate(dpCode: String) {
        L.i(logTag, "onDpUpdate index $index devId ${cameraBean?.devId} isPlay ${cameraBean?.deviceWrapperBean?.isPlay} dpCode $dpCode")
        // Only the privacy dp triggers the full mask/content/cover refresh; every dp code,
        // including that one, is still forwarded to the opera bar below.
        if (TextUtils.equals(dpCode, "basic_private")) {
            L.i(logTag, "onDpUpdate index $index devId ${cameraBean?.devId} isPlay ${cameraBean?.deviceWrapperBean?.isPlay} dpCode $dpCode")
            /**
             * 更新maskLayout页面
             */
            refreshMask()
            /**
             * 更新内容层UI
             */
            setCameraVideoStatusView()
            /**
             * 更新bg控件层
             */
            updatePlayViews()
        }
        /**
         * 更新操作页UI
         */
        operaLayout.onDpUpdate(cameraBean?.devId, dpCode)
    }

    /**
     * muteChanged
     */
    fun onMuteChanged(isMute: Boolean) {
        L.i(logTag, "onMuteChanged index $index devId ${cameraBean?.devId} isPlay ${cameraBean?.deviceWrapperBean?.isPlay} isMute $isMute")
        if (isMute) {
            // Only the icon is swapped; the mute state itself is not stored in this holder.
            maskLayout.iv_camera_mute.setImageResource(R.drawable.camera_mute)
        } else {
            maskLayout.iv_camera_mute.setImageResource(R.drawable.camera_unmute)
        }
    }

    fun hideMask() {
        maskLayout.showPanelOnly()
    }

    /**
     * 语音
     */
    fun onTalkStatusChanged(isTalking: Boolean, errCode: Int) {
        // Without a bound bean there is no devId to read the talk mode for, so the event is
        // ignored.
        if (cameraBean == null) return
        L.i(logTag, "onTalkStatusChanged index $index devId ${cameraBean?.devId} isPlay ${cameraBean?.deviceWrapperBean?.isPlay} isTalking $isTalking")
        // The talk mode is stored as an int per device under "callmode" and defaults to -1. It is
        // compared to the enum's talkValue as its decimal string, so a stored 1 is compared as
        // "1".
        val mode = SharedPreferencesUtil(itemView.context, cameraBean?.devId)
            .getInt("callmode", -1)
        if (mode.toString() == TalkModemode.DOUBLE.talkValue) {
            if (isTalking) {
                talkingStatusText.visibility = View.VISIBLE
            } else {
                talkingStatusText.visibility = View.GONE
                // Only negative codes produce a toast; -20007 selects camera_talk_error_code and
                // any other negative code selects camera_talk_failed. The code is appended, for
                // example "...(-5)".
                if (errCode < 0) {
                    val resStrId =
                        if (errCode == -20007) R.string.camera_talk_error_code else R.string.camera_talk_failed
                    ToastUtil.showLongToast(
                        itemView.context,
                        itemView.context.resources.getText(resStrId)
                            .toString() + "($errCode)"
                    )
                }
            }
            talkingTipsText.visibility = View.GONE
            operaLayout.refreshOperaView()
        } else {
            if (isTalking) {
                rippleView.showWaveAnimation()
            } else if (errCode < 0) {
                val resStrId =
                    if (errCode == -20007) R.string.camera_talk_error_code else R.string.camera_talk_failed
                ToastUtil.showLongToast(
                    itemView.context,
                    itemView.context.resources.getText(resStrId)
                        .toString() + "($errCode)"
                )
            }
            talkingTipsText.visibility = View.GONE
        }
    }

    fun refreshCoverImage() {
        // The lookup is asynchronous. The callback logs the devId captured here and loads the
        // returned url into coverImageView, with secretK passed through (it may be null) and
        // camera_cover_default as the fallback drawable.
        val bean = cameraBean ?: return
        IPCCoverImageUtil.getLatestCoverImage(
            bean.devId,
            object : CoverCallback {
                override fun onResult(url: String, secretK: String?) {
                    L.d(
                        logTag,
                        "setCameraCoverImage url:$url index: $index devId: ${bean.devId}"
                    )
                    EncryptImageUtil.showCoverImageAsync(
                        url, secretK, coverImageView,
                        R.drawable.camera_cover_default
                    )
                }
            })
    }

    /**
     * 播放内容层UI处理
     */
    fun setCameraVideoStatusView() {
        // Visibility is decided in two passes, online state first and then privacy, so the privacy
        // pass can override the first.
        L.i(
            logTag,
            "setCameraVideoStatusView holder index $index devId ${cameraBean?.devId} isPlay ${cameraBean?.deviceWrapperBean?.isPlay}" +
                    "homeCameraBean?.getDeviceBean()?${cameraBean?.deviceBean?.hashCode()}" +
                    "  isOnline ${cameraBean?.deviceBean?.isOnline}"
        )
        /**
         * 离线处理
         */
        cameraBean?.deviceBean?.let {
            // Offline hides the video and privacy layers and reduces the mask to the panel so the
            // offline status stays visible.
            if (!it.isOnline) {
                L.i(logTag, "setCameraVideoStatusView holder index ${it.isOnline} devId ${cameraBean?.devId} isOffline")
                cameraView.visibility = View.GONE
                privateModeLayout.visibility = View.GONE
                /**
                 * 离线不展示遮挡bg的控件
                 */
                maskLayout.showPanelOnly()
                showOfflineView()
            } else {
                L.i(logTag, "setCameraVideoStatusView holder index ${it.isOnline} devId ${cameraBean?.devId} isOnline")
                statusLayout.visibility = View.GONE
            }

        }

        /**
         * 隐私模式处理
         */
        cameraBean?.let { bean ->
            val isPrivate: Boolean? = DpStaticHelper.getCurrentValue(
                bean.devId,
                "basic_private",
                Boolean::class.java
            )
            // A null dp value leaves whatever the online pass chose. Traced case: offline with
            // basic_private true ends with statusLayout hidden and privateModeLayout shown,
            // because privacy wins.
            if (isPrivate != null) {
                if (isPrivate) {
                    cameraView.visibility = View.GONE
                    statusLayout.visibility = View.GONE
                    maskLayout.showPanelOnly()
                    showSleepView()
                } else {
                    privateModeLayout.visibility = View.GONE
                }
            }
        }

        /**
         * 播放态处理
         */
        maskLayout.cancelAutoHide()
    }

    /**
     * 更新控件显示
     */
    fun updatePlayViews() {
        /**
         * 每次都需要初始化封面
         */
        refreshCoverImage()
        // Nothing changes when the bean or its wrapper is null, so the views keep their last
        // state.
        cameraBean?.let { bean ->
            bean.deviceWrapperBean?.let { wrapperBean ->
                if (wrapperBean.isPlay) {
                    coverImageView.visibility = View.GONE
                    cameraView.visibility = View.VISIBLE
                    listener?.let {
                        // While the listener reports this holder as part of a multi-view preview,
                        // the cover is kept instead of the live view. The return skips the rest of
                        // the method.
                        if (it.isInMultiPreview(this)) {
                            /**
                             * 处于多画面播放
                             */
                            coverImageView.visibility = View.VISIBLE
                            cameraView.visibility = View.GONE
                            return
                        }
                    }
                } else {
                    /**
                     * 未播放状态都需要展示底片
                     */
                    coverImageView.visibility = View.VISIBLE
                    cameraView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 设置约束
     */
    open fun applyConstraints() {
        // Copies the parent's current constraints, then ties the bottom (side 4,
        // ConstraintSet.BOTTOM) of the cover and of the video to the top (side 3,
        // ConstraintSet.TOP) of the opera bar. The parent must be a ConstraintLayout or the cast
        // throws.
        val set = ConstraintSet().apply {
            clone(coverImageView.parent as ConstraintLayout)
            connect(
                R.id.sdv_camera_background, 4,
                R.id.view_camera_opera, 3
            )
            connect(
                R.id.mcv_video, 4,
                R.id.view_camera_opera, 3
            )
        }
        set.applyTo(coverImageView.parent as ConstraintLayout)
    }

    /**
     * 绑定点击事件
     */
    fun bindClickListeners() {
        // Every listener reads holder.cameraBean when clicked, not when registered, so rebinding a
        // new bean does not require calling this again.
        val holder = this

        /**
         * 播放/停止按钮
         */
        maskLayout.ivPlay.setOnClickListener { view ->
            L.d(holder.logTag, "ivPlay click")
            // Toggles by the wrapper's isPlay flag; with no wrapper the click does nothing.
            holder.cameraBean?.let { bean ->
                bean.deviceWrapperBean?.let { wrapperBean ->
                    if (wrapperBean.isPlay) {
                        holder.stopCameraPlay()
                    } else {
                        holder.startCameraPlay()
                    }
                }
            }
        }

        /**
         *  主页UI 的功能进入按钮触发
         */
        maskLayout.ll_enter_panel.setOnClickListener { view ->
            L.d(holder.logTag, "ll_enter_panel click")
            // onDeviceClick is sent for every device with a deviceBean. The entry report is sent
            // only for non-virtual devices with a product, and the LinkedHashMap keeps the keys in
            // insertion order.
            holder.cameraBean?.deviceBean?.let { deviceBean ->
                holder.listener?.onDeviceClick(deviceBean)
                if (!deviceBean.isVirtual && deviceBean.productBean != null) {
                    val map = LinkedHashMap<String, Any>().apply {
                        put("devId", deviceBean.devId)
                        put("productId", deviceBean.productBean.id)
                        put("pageType", "preview")
                        put("entry", "homepageCardEnter")
                        put("isMultiPrview", false)
                    }
                    holder.eventReportService?.sendEntryReportLog(map)
                    L.i("HomeProCameraListViewManager", "startPlayCamera sendEntryReportLog $map")
                }
            }
        }

        /**
         * 点击背景去掉mask
         */
        coverImageView.setOnClickListener { view ->
            L.d(holder.logTag, "sdvCameraBackground click")
            // The cover is only visible during play in the multi-view case of updatePlayViews, so
            // this toggle mainly applies there; when not playing, the tap is ignored.
            holder.cameraBean?.deviceWrapperBean?.let { wrapperBean ->
                if (wrapperBean.isPlay) {
                    holder.maskLayout.toggleMaskLayout(holder.cameraBean, holder)
                }
            }
        }

        cameraView.setOnClickListener { view ->
            L.d(holder.logTag, "homeCameraView click")
            holder.cameraBean?.deviceWrapperBean?.let { wrapperBean ->
                if (wrapperBean.isPlay) {
                    holder.maskLayout.toggleMaskLayout(holder.cameraBean, holder)
                }
            }
        }

        /**
         *  主页UI 的拍照按钮
         */
        photoLayout.photoBtn.setOnClickListener { view ->
            L.d(holder.logTag, "llcameraPhotoLayout.photoBtn click")
            // The wrapper is not used inside; its presence is only a gate before routing to local
            // photos and videos for this devId.
            holder.cameraBean?.let { bean ->
                bean.deviceWrapperBean?.let {
                    UrlRouterUtils.gotoLocalVideoPhoto(
                        holder.photoLayout.context,
                        bean.devId,
                        CameraThemeUtils.getTheme()
                    )
                }
            }
        }

        /**
         * 浮动播放
         */
        maskLayout.iv_camera_float_play.setOnClickListener { view ->
            holder.listener?.onOpenFloatWindow(holder) { isPlaying ->
                if (isPlaying) {
                    holder.cameraView.captureCoverImage()
                    /**
                     * 更新bg守护状态
                     */
                    holder.refreshMask()
                    /**
                     * bg控件层更新
                     */
                    holder.updatePlayViews()
                }
            }
        }

        /**
         * 隐私模式
         */
        holder.privateStatusText.setOnClickListener { view ->
            holder.cameraBean?.let { bean ->
                DpHelper(bean.devId).publishDps(
                    "basic_private", false, null
                )
            }
        }
    }

    /**
     * Setting the bean does not redraw anything; callers follow up with the refresh or bind
     * methods.
     */
    fun setCameraBean(bean: HomeCameraBean?) {
        this.cameraBean = bean
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    fun refreshMask() {
        // Passes the possibly null bean plus this holder, so the mask layout can call back into
        // the holder's getters.
        maskLayout.bindMaskLayout(cameraBean, this)
    }

    open fun setOperaLayoutWidth(width: Int) {
        operaLayout.setOperaLayoutWidth(width)
    }

    fun showPreviewView() {
        maskLayout.ivPlay.visibility = View.GONE
        cameraView.visibility = View.VISIBLE
    }

    /**
     * Resets the bar width to 0 and then feeds it the devId, bean, optional camera manager and the
     * bean's menu list. It does nothing while no bean is bound.
     */
    open fun bindOperaLayout() {
        cameraBean?.let { bean ->
            setOperaLayoutWidth(0)
            operaLayout.visibility = View.VISIBLE
            operaLayout.setDevId(bean.devId)
            operaLayout.setCameraBean(bean)
            /**
             * 需要设置一个manager源
             */
            listener?.getCameraManager(bean.devId)?.let { operaLayout.setCameraManager(it) }
            operaLayout.setCameraOperaData(bean.deviceMenuList)
            operaLayout.setOnItemLongClick(object : HomeCameraItemQuickOperaAdapter.OnItemClickListener {
                // Long clicks are accepted and ignored; only plain clicks reach the listener.
                override fun onItemLongClick(
                    operaItem: CameraQuickOperaItem,
                    cameraBean: HomeCameraBean?
                ) {
                }

                override fun onItemClick(
                    operaItem: CameraQuickOperaItem,
                    cameraBean: HomeCameraBean?
                ) {
                    listener?.onQuickOperaClick(cameraBean, operaItem)
                }
            })
            operaLayout.setOnItemTouchListener(object : HomeCameraItemQuickOperaAdapter.OnItemTouchListener {
                override fun onItemTouch(
                    operaItem: CameraQuickOperaItem,
                    cameraBean: HomeCameraBean?,
                    v: View,
                    event: MotionEvent
                ): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // In single mode, pressing shows the single-mode hint and the ripple
                            // indicator. In other modes the double-mode hint appears only if the
                            // item is not already talking.
                            if (operaItem.talkModeValue.toString() == TalkModemode.SINGLE.talkValue) {
                                /**
                                 * 波纹动画播放
                                 */
                                talkingTipsText.visibility = View.VISIBLE
                                rippleView.showMonidicator()
                                talkingTipsText.text =
                                    itemView.context.resources.getText(R.string.camera_talk_single_tip)
                            } else {
                                talkingTipsText.text =
                                    itemView.context.resources.getText(R.string.camera_talk_double_tip)
                                if (!operaItem.isTalking) {
                                    talkingTipsText.visibility = View.VISIBLE
                                } else {
                                    talkingTipsText.visibility = View.GONE
                                }
                            }
                        }

                        // Cancel is treated like release, so an interrupted gesture still hides
                        // the hint and, in single mode, the ripple.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            if (operaItem.talkModeValue.toString() == TalkModemode.SINGLE.talkValue) {
                                /**
                                 * 波纹动画停止
                                 */
                                rippleView.dismissMonidicator()
                                rippleView.visibility = View.GONE
                            }
                            talkingTipsText.visibility = View.GONE
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the item's normal click
                    // handling still runs.
                    return false
                }
            })
        }
    }

    fun showPhotoTip(filePath: String, tipStr: String) {
        photoLayout.showTipAnimated(filePath, tipStr)
        val photoBtn = photoLayout.photoBtn
        // The label is changed only when the photo button is a TextView; other view types just get
        // the tip animation.
        if (photoBtn is TextView) {
            photoBtn.text = itemView.context.resources.getText(R.string.camera_photo_view)
        }
    }

    /**
     * The listener is told to stop playback first, then to start this holder at its index.
     */
    open fun startCameraPlay() {
        L.i(
            logTag,
            "startPlayCamera holder index $index devId ${cameraBean?.devId} isPlay ${cameraBean?.deviceWrapperBean?.isPlay}"
        )
        listener?.onStopPlayCamera()
        listener?.onStartPlayCamera(index, this)
    }

    /**
     * UI teardown, including the cover capture, runs before the video preview is stopped.
     */
    open fun stopCameraPlay() {
        cameraBean?.let { bean ->
            L.i(logTag, "stopCameraPlay holder index $index devId ${bean.devId}")
            stopCameraPlayUI()
            cameraView.stopPreview()
        }
    }

    /**
     * The cover is captured before the play status is cleared and the monitor removed.
     * notifyPreviewChanged(false) then redraws from the new state without scheduling auto-hide or
     * stopping other cameras.
     */
    fun stopCameraPlayUI() {
        cameraBean?.let { bean ->
            L.i(logTag, "stopCameraPlayUI holder index $index devId ${bean.devId}")
            cameraView.captureCoverImage()
            bean.setPlayStatus("stopCameraPlayUI", false)
            cameraView.removeMonitor()
            notifyPreviewChanged(false)
        }
    }

    fun getOperaLayout(): SecurityCameraOperaLayout {
        return operaLayout
    }

    fun getRippleView(): RippleGroupView {
        return rippleView
    }

    fun getTalkingTipsText(): TextView {
        return talkingTipsText
    }

    fun getCameraBean(): HomeCameraBean? {
        return cameraBean
    }

    fun getCameraView(): HomeCameraView {
        return cameraView
    }

    fun getIndex(): Int {
        return index
    }

    fun getStatusIcon(): ImageView {
        return statusIcon
    }
}
