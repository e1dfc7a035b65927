/*
 * Builds the multi-camera card model for a room and binds it to a grid view holder. createModel
 * keeps only ids that the camera SDK reports as IPC devices and that have a device bean. It wraps
 * each one in a MultiCameraBean and copies the preview state from any existing camera manager. It
 * then stores the list with the room id as extension data. Binding is handed to the holder unless
 * the payload list contains "payload1".
 */
package com.calverex.smart.homearmed.camera.spacesmart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean
import com.calverex.smart.security.camera.R
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.controller.BaseItemViewController

/**
 * 多摄像头
 */
class SpaceCameraItemViewController : BaseItemViewController<SpaceCameraLayoutViewHolder, SpaceCameraLayoutUIModel>() {

    /**
     * Matches the layout type returned by SpaceCameraLayoutUIModel.getLayoutType.
     */
    override val viewType = 4354

    override fun createModel(cardData: CardData): SpaceCameraLayoutUIModel {
        val spaceCameraLayoutUIModel = SpaceCameraLayoutUIModel()
        val deviceList = mutableListOf<MultiCameraBean>()
        val roomId = cardData.roomId
        cardData.videoDevIds?.forEach {
            val isIPCDevice = ThingIPCSdk.getCameraInstance().isIPCDevice(it)
            val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(it)
            // Ids failing either check are dropped, so the list can be shorter than videoDevIds; a
            // null videoDevIds gives an empty list.
            if (isIPCDevice && deviceBean != null) {
                val bean = MultiCameraBean().apply {
                    devId = it
                    cardData.roomId?.let { id -> this.roomId = id.toLong() }
                    // Example: device "a1" in room "7" gives "a1_7"; a null room id gives
                    // "a1_null".
                    multiCameraId = "${it}_${cardData.roomId}"
                    deviceWrapperBean = DeviceWrapperBean(deviceBean = deviceBean)
                }

                val homeCameraManager = SpaceCameraListViewManager.getInstance().getCameraManager(bean)
                // Play status is copied only when a manager exists and reports a non-null preview
                // state; otherwise the bean keeps its default.
                homeCameraManager?.isPreview()?.let { it1 -> bean.setPlayStatus("createDataSource",it1) }
                deviceList.add(bean)
            }
        }
        L.i("SpaceCameraItemViewController", "createDataSource deviceList.size ${deviceList.size}")
        spaceCameraLayoutUIModel.extData = SpaceCameraLayoutExtData(deviceList, roomId)
        return spaceCameraLayoutUIModel
    }

    override fun bindItemWithPayloads(
        holder: SpaceCameraLayoutViewHolder,
        position: Int,
        vm: SpaceCameraLayoutUIModel,
        payloads: List<Any>
    ) {
        // A payload list containing "payload1" skips rebinding; an empty list or any other
        // payloads trigger a full bind.
        if (payloads.isEmpty() || !payloads.contains("payload1")) {
            bindItem(holder, vm)
        }
    }

    override fun bindItem(holder: SpaceCameraLayoutViewHolder, vm: SpaceCameraLayoutUIModel) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SpaceCameraLayoutViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.space_camera_grid_layout, parent, false)
        ).apply { setClickFilter(clickListener) }.apply {
            L.i("SpaceCameraItemViewController", "onCreateViewHolder")
        }

    }

    companion object{

    }
}
