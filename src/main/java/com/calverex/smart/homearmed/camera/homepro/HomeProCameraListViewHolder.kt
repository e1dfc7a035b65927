/*
 * Binds one camera card in a list and reacts to camera events for it. Starting or stopping
 * playback, and one handler message, ask the device-list service for a refresh. The main-looper
 * handler filters messages by the card's devId and turns each recognised code into record, talk,
 * mute, screenshot, mask or play-state updates on the card's layouts. setCardSize stores the size
 * that setOperaLayoutWidth later uses, and on pads it also resizes the preview layer.
 * registerDeviceListener watches the bound device for going offline and for data-point changes
 * that its menu shows.
 */
package com.calverex.smart.homearmed.camera.homepro

import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.camera.adapter.CameraListViewHolder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.security.camera.R

class HomeProCameraListViewHolder(itemView: View) : CameraListViewHolder(itemView) {
    private val logTag2 = "HomeProCameraListViewHolder"
    /**
     * Looked up by class name through ServiceDelegate. It is nullable, so each refresh call is
     * skipped when the service is not available.
     */
    private val absDeviceListService: AbsDeviceListService? by
        ServiceDelegate<AbsDeviceListService>(AbsDeviceListService::class.java.name)

    private val interceptClickView = itemView.findViewById<View>(R.id.view_intercept_click)

    private var cardWidth: Int = 0
    private var cardHeight: Int = 0


    fun applyEditMode(isEditMode: Boolean) {
        if (isEditMode) {
            interceptClickView.visibility = View.VISIBLE
            // The overlay is shown on entering edit mode and hidden again on leaving it.
            interceptClickView.setOnClickListener(::swallowClick)
        } else {
            interceptClickView.visibility = View.GONE
        }
    }

    // Consumes the click so the card can't be operated in edit mode.
    private fun swallowClick(view: View) {

    }

    /**
     * Ignores the given width and passes the cardWidth stored by setCardSize, so the base class
     * receives 0 until setCardSize has run.
     */
    override fun setOperaLayoutWidth(width: Int) {
        super.setOperaLayoutWidth(cardWidth)
    }

    /**
     * Left empty, so the base class's constraint step does nothing for this holder.
     */
    override fun applyConstraints() {
    }

    override fun startCameraPlay() {
        super.startCameraPlay()
        // The refresh is requested after the base call has changed playback.
        absDeviceListService?.refreshDeviceList()
    }

    override fun stopCameraPlay() {
        super.stopCameraPlay()
        absDeviceListService?.refreshDeviceList()
    }

    /**
     * Built on the main looper, so every branch can touch views directly.
     */
    val handler: SafeHandler =
        object : SafeHandler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val msgDevid = msg.getData()?.getString("intent_devid")
                L.i(
                    logTag2,
                    "handleMessage handler=${this}message what=${msg.what} msgDevid=${msgDevid} + devid= ${getCameraBean()?.devId}"
                )
                // A card with no devId handles every message. Otherwise the message's intent_devid
                // must equal the card's devId, and a message without one is dropped. Example: for
                // card devId "a", a message for "b" is ignored.
                if (getCameraBean()?.devId != null && !TextUtils.equals(msgDevid, getCameraBean()?.devId)) {
                    return
                }
                when (msg.what) {
                    2019 -> {
                        // Starts the record refresh and sets the record button on.
                        getRecordLayout().startRecordRefresh(getCameraView().context)
                        getOperaLayout().setRecordState(true)
                    }

                    2020 -> {
                        getRecordLayout().stopRecordRefresh()
                        getOperaLayout().setRecordState(false)
                        // An arg1 of 0 takes the success path: msg.obj is read as a String and
                        // passed to showPhotoTip with the saved tip. Any other value shows the
                        // failure toast.
                        if (msg.arg1 == 0) {
                            showPhotoTip(
                                msg.obj as String, getCameraView().context.resources.getString(
                                    R.string.video_saved_tips_android
                                )
                            )
                        } else {
                            CameraToastUtil.showToast(
                                getCameraView().context, R.string.video_record_failed
                            )
                        }
                    }

                    2021 -> {
                        val errCode = msg.data?.getInt("errCode") ?: -1
                        onTalkStatusChanged(false, errCode)
                    }

                    2022 -> {
                        onTalkStatusChanged(true, 0)
                    }

                    2023 -> {
                        onTalkStatusChanged(false, 0)
                    }

                    2024 -> {
                        val mute = msg.obj
                        // Applied only when obj is an Int: 1 means muted and any other Int means
                        // unmuted. Other types are ignored.
                        if (mute is Int) {
                            onMuteChanged(mute == 1)
                        }
                    }

                    2033 -> {
                        getOperaLayout().refreshOperaView()
                    }

                    // Clears record state and talk state together in one message.
                    2034 -> {
                        getRecordLayout().stopRecordRefresh()
                        getOperaLayout().setRecordState(false)
                        onTalkStatusChanged(false, 0)
                    }

                    2017 -> {
                        if (msg.arg1 == 0) {
                            showPhotoTip(
                                msg.obj as String, getCameraView().context.resources.getString(
                                    com.calverex.smart.ipc.camera.ui.R.string.screenshot_saved_tips_android
                                )
                            )
                        } else {
                            CameraToastUtil.showToast(getCameraView().context, R.string.screenshot_failed)
                        }
                    }

                    // Both codes only hide the mask.
                    2102, 2103 -> {
                        hideMask()
                    }

                    2041 -> {
                        // Marks the bean as playing under this label, then requests a device-list
                        // refresh so the list sees the new play state.
                        getCameraBean()?.setPlayStatus("homePro MSG_PLAY_MONITOR", true)
                        absDeviceListService?.refreshDeviceList()
                    }
                }
            }
        }

    /**
     * Puts the card into its empty look: no menu items, loading and name hidden, cover and camera
     * view gone, status layout shown. The empty menu data is set before refreshOperaView so that
     * the refresh draws the empty list.
     */
    fun resetToEmptyState() {
        getOperaLayout().setCameraOperaData(listOf())
        getOperaLayout().refreshOperaView()
        getMaskLayout().hideLoading()
        getMaskLayout().tvName.visibility = View.GONE
        getCoverImageView().visibility = View.GONE
        getCameraView().visibility = View.GONE
        getStatusLayout().visibility = View.VISIBLE
    }

    fun setCardSize(width: Int, height: Int) {
        this.cardWidth = width
        this.cardHeight = height
        L.i(logTag2, "setCameraCardWH enter width=$width height=$height")
        // On pads only, the preview layer gets the card height minus the bottom dimension and a
        // w,16:9 ratio, so its width follows from that height. For example, height 500 with a 60
        // px dimension gives a layer 440 high and about 782 wide. The layer's parent must be a
        // ConstraintLayout for the casts.
        if (ThingPadUtil.isPad()) {
            L.i(logTag2, "setCameraCardWH isPad")
            val constraintSet = ConstraintSet()
            getLayer2View().layoutParams.height =
                height -
                        itemView.context.resources.getDimensionPixelSize(R.dimen.camera_card_bottom_height)
            // Clones the parent's current constraints before the ratio changes, so the other
            // constraints are kept when the set is applied.
            constraintSet.clone(getLayer2View().parent as ConstraintLayout)
            constraintSet.setDimensionRatio(getLayer2View().id, "w,16:9")
            constraintSet.applyTo(getLayer2View().parent as ConstraintLayout)
        }
    }

    private var dpHelper: DpHelper? = null

    fun registerDeviceListener() {
        // Does nothing when no bean is bound. Each call makes a new DpHelper for the current
        // bean's devId and stores it in dpHelper. The listener keeps the bean captured by this
        // call, and that bean's menu list is the one used for later data-point checks.
        getCameraBean()?.let { cameraBean ->
            dpHelper = DpHelper(cameraBean.devId)
            dpHelper?.addDevListener(object : OnDeviceChangedListener {
                override fun onDeviceInfoUpdate() {
                    L.i(
                        "HomeProCameraListViewManager",
                        "${cameraBean.devId} onDeviceInfoUpdate"
                    )
                }

                override fun onDeviceNetworkStatusChanged(online: Boolean) {
                    L.i(
                        "HomeProCameraListViewManager",
                        "${cameraBean.devId} onDeviceStatusChanged status=$online"
                    )
                }

                override fun onDeviceRemoved() {
                    L.i(
                        "HomeProCameraListViewManager",
                        "${cameraBean.devId} onDeviceRemoved"
                    )
                }

                override fun onDeviceStatusChanged(online: Boolean) {
                    L.i(
                        "HomeProCameraListViewManager",
                        "${cameraBean.devId} onDeviceStatusChanged online=$online"
                    )
                    // Going offline stops playback before the change is passed on, and coming
                    // online does not restart it.
                    if (!online) {
                        stopCameraPlay()
                    }
                    onDeviceOnlineChanged(online)
                }

                override fun onDeviceDpUpdate(dpCode: String?) {
                    // Forwards only basic_private or a code used by some menu item of the captured
                    // bean. Null and other codes are dropped.
                    if (dpCode == null) {
                        return
                    }
                    if (TextUtils.equals(
                            "basic_private",
                            dpCode
                        )
                    ) {
                        onDpUpdate(dpCode)
                    } else if (cameraBean.deviceMenuList.firstOrNull {
                            TextUtils.equals(
                                it.dpCode,
                                dpCode
                            )
                        } != null) {
                        onDpUpdate(dpCode)
                    }
                }

            })
        }
    }
}
