package com.calverex.smart.homearmed.camera.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.homearmed.camera.adapter.HomeCameraItemQuickOperaAdapter
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager

/**
 * The quick operation strip under a camera list card (CameraListViewHolder): one row of the
 * camera's menu items (HomeCameraItemQuickOperaAdapter), whose talk, record and mute states follow
 * the card's camera and whose data point items follow the device's data points.
 */
class SecurityCameraOperaLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val operaAdapter = HomeCameraItemQuickOperaAdapter()

    private var devId: String? = null

    private var cameraManager: HomeCameraManager? = null

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = operaAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDevId(devId: String) {
        this.devId = devId
    }

    fun setCameraBean(cameraBean: HomeCameraBean) {
        operaAdapter.homeCameraBean = cameraBean
    }

    fun setCameraManager(cameraManager: HomeCameraManager) {
        this.cameraManager = cameraManager
    }

    /** 0 lets each item keep its own width; otherwise the items share the width. */
    fun setOperaLayoutWidth(width: Int) {
        operaAdapter.totalWidth = width
    }

    fun setCameraOperaData(items: List<CameraQuickOperaItem>) {
        operaAdapter.quickOperaList = items
        refreshOperaView()
    }

    fun setOnItemLongClick(listener: HomeCameraItemQuickOperaAdapter.OnItemClickListener) {
        operaAdapter.itemClickListener = listener
    }

    fun setOnItemTouchListener(listener: HomeCameraItemQuickOperaAdapter.OnItemTouchListener) {
        operaAdapter.itemTouchListener = listener
    }

    /** Rebinds the items: their enabled state follows the play state, and talk, record and mute follow the camera. */
    fun refreshOperaView() {
        cameraManager?.let { manager ->
            for (item in operaAdapter.quickOperaList) {
                item.isTalking = manager.isTalking
                item.isVideoRecording = manager.isRecording
                item.isMuting = manager.muteValue == 1
            }
        }
        operaAdapter.notifyDataSetChanged()
    }

    /** The camera's talk and recording ended: the items show neither. */
    fun resetState() {
        for (item in operaAdapter.quickOperaList) {
            item.isTalking = false
            item.isVideoRecording = false
        }
        operaAdapter.notifyDataSetChanged()
    }

    /** The camera's recording started or stopped: the items show it. */
    fun setRecordState(isRecording: Boolean) {
        for (item in operaAdapter.quickOperaList) {
            item.isVideoRecording = isRecording
        }
        operaAdapter.notifyDataSetChanged()
    }

    /** A data point of this device changed: the items that show it take its value. */
    fun onDpUpdate(devId: String?, dpCode: String) {
        if (devId == null || !TextUtils.equals(devId, this.devId)) return
        operaAdapter.quickOperaList.forEachIndexed { index, item ->
            if (TextUtils.equals(item.dpCode, dpCode)) {
                DpStaticHelper.getCurrentValue(devId, dpCode, Boolean::class.javaObjectType)?.let { item.dpValue = it }
                operaAdapter.notifyItemChanged(index)
            }
        }
    }
}
