/*
 * A RecyclerView item that shows one room's cameras in a grid and stops or refreshes their
 * previews as the host screen and the room page change. bind keeps the UI model, sizes the grid
 * from the screen width and gives the device list and a click listener to the grid's existing
 * adapter. Construction registers the holder with the host's lifecycle and with two room-page
 * events. Pause, leaving the room tab or any refresh event call stopAllPreview with playingCamera,
 * which is set by a long press and cleared after each stop. Resume, entering the tab or a refresh
 * for this room call notifyDataSetChanged.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.utils.chaos.DensityUtil
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.camera.proxy.widget.HomeCameraView
import com.calverex.smart.homearmed.camera.spacesmart.adapter.SpaceSmartCameraMultiListAdapter
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean
import com.calverex.smart.homearmed.camera.spacesmart.listener.OnCameraItemListener
import com.calverex.smart.homearmed.camera.spacesmart.ui.GridRecyclerView
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.security.camera.R
import com.calverex.smart.space.api.listener.IItemViewVisibleListener

class SpaceCameraLayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IItemViewVisibleListener,
    DefaultLifecycleObserver {

    private val gridRecyclerView: GridRecyclerView

    private var uiModel: SpaceCameraLayoutUIModel? = null

    private var clickFilter: ((View) -> Boolean)? = null

    private var playingCamera: MultiCameraBean? = null

    /**
     * Width is the screen width minus the horizontal margin, and height keeps 16:9. For example, a
     * 1080 px screen with a 32 px margin gives 1048 x 589. On a pad the width is halved to 524
     * (height 294) and written into the item's layout params, so two items fit side by side.
     */
    private fun updateLayoutSize() {
        val width =
            DensityUtil.getScreenSize(itemView.context)[0] - itemView.context.resources.getDimensionPixelSize(R.dimen.space_camera_horizontal_margin)
        var newWidth = width
        if (ThingPadUtil.isPad()) {
            newWidth = width / 2
            itemView.layoutParams.width = newWidth
        }
        val height = newWidth * 9 / 16

        // 调用 updateItem
        gridRecyclerView.updateItem(newWidth, height)
    }

    /**
     * playingCamera is passed as excludeCameraBean, then cleared, so a later stop excludes nothing
     * unless a new long press has set it again.
     */
    private fun stopAllPreview(excludeCameraBean: MultiCameraBean?) {
        L.i(TAG, "stopAllPreview")

        // 直接停止 Adapter 里的所有流
        (gridRecyclerView.adapter as? SpaceSmartCameraMultiListAdapter)?.stopAllPreviewExcept(excludeCameraBean)

        playingCamera = null
    }

    // 强制刷新 Adapter
    private fun refreshAdapter() {
        // 使用 as? 安全转换，防止强转崩溃
        val adapter = gridRecyclerView.adapter as? SpaceSmartCameraMultiListAdapter
        // Does nothing if no adapter of this type is attached.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing when the model has no device list. This method never creates an adapter: data
     * reaches the grid only if a SpaceSmartCameraMultiListAdapter is already attached.
     */
    fun bind(model: SpaceCameraLayoutUIModel) {
        this.uiModel = model
        val multiCameraBeans = model.extData?.deviceList
        if (multiCameraBeans != null) {
            L.i(TAG, "bind cameraViewPager.adapter != null:" + (gridRecyclerView.adapter != null))

            updateLayoutSize()

            if (gridRecyclerView.adapter != null && gridRecyclerView.adapter is SpaceSmartCameraMultiListAdapter) {
                gridRecyclerView.setCameraVideoViewList(
                    multiCameraBeans,
                    1,
                    0, // needScaleMultiTypeIndex
                    object : OnCameraItemListener {
                        override fun onItemClick(multiCameraBean: MultiCameraBean?) {
                        }

                        // The camera is recorded before its panel opens, so the onPause that
                        // follows passes it to stopAllPreview. itemView.context is cast to
                        // Activity, so the holder must be inflated with an Activity context.
                        override fun onItemLongClick(multiCameraBean: MultiCameraBean?) {
                            cameraFloatWindowService?.closeFloatWindow()
                            playingCamera = multiCameraBean
                            multiCameraBean?.setPlayStatus("onEnterPanel", false)
                            multiCameraBean?.deviceBean?.let {
                                ArmedHomeUtil.openDevicePanel(itemView.context as Activity, it)
                            }
                        }

                        override fun isSelectionEnabled(): Boolean {
                            return true
                        }

                        override fun onVideoViewChanged(
                            cameraView: HomeCameraView?,
                            mode: Int,
                            displayPosition: Int
                        ) {
                        }
                    }
                )
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Undoes the addObserver in init so the lifecycle no longer holds this holder.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (itemView.context is LifecycleOwner) {
            L.i(TAG, "-onDestroy")
            (itemView.context as LifecycleOwner).lifecycle.removeObserver(this)
        }
    }

    override fun onItemViewVisible(visible: Boolean) {
        L.i(TAG, "onItemViewVisible viaible $visible")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        L.i(TAG, "-onPause")
        stopAllPreview(playingCamera)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        L.i(TAG, "-onResume")
        refreshAdapter()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun setClickFilter(filter: ((View) -> Boolean)?) {
        clickFilter = filter
    }


    /**
     * Each service is found by its class name through ServiceDelegate and may be null, so every
     * call on it uses ?.
     */
    private val bizServiceDelegate =
        ServiceDelegate<AbsCameraBizService>(AbsCameraBizService::class.java.name)

    private val floatWindowServiceDelegate =
        ServiceDelegate<AbsCameraFloatWindowService>(AbsCameraFloatWindowService::class.java.name)

    private val commonLogicServiceDelegate =
        ServiceDelegate<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)

    private val absCameraBizService by bizServiceDelegate

    private val cameraFloatWindowService by floatWindowServiceDelegate

    private val homeCommonLogicService by commonLogicServiceDelegate

    /**
     * Kept as fields so the same observer instances are passed to observeBlockRemovable in init.
     */
    private val tabChangeObserver = Observer<Bundle> { bundle ->
        onRoomTabChange(bundle)
    }

    private val refreshObserver = Observer<Bundle> { bundle ->
        onRoomRefreshEvent(bundle)
    }

    /**
     * Previews stop on every refresh event, but the adapter refreshes only when the event's room
     * matches this model. A missing "roomId" reads as 0, and a null model or extData never
     * matches: for example, a model room "12" refreshes only for roomId 12L.
     */
    private fun onRoomRefreshEvent(bundle: Bundle) {
        val isPullRefresh = bundle.getBoolean("isPullRefresh")
        val roomId = bundle.getLong("roomId")
        L.i(TAG, "room_page_refresh_event isPullRefresh $isPullRefresh roomId $roomId")
        stopAllPreview(playingCamera)
        val shouldRefresh = uiModel?.extData?.roomId?.toLong() == roomId
        if (shouldRefresh) {
            refreshAdapter() // 使用安全刷新
        }
    }

    private fun onRoomTabChange(bundle: Bundle) {
        val isEnter = bundle.getBoolean("isEnter")
        L.i(TAG, "room_page_tab_change isEnter $isEnter")
        // A missing "isEnter" reads as false, so it is handled as leaving the tab.
        if (!isEnter) {
            stopAllPreview(playingCamera)
        } else {
            refreshAdapter() // 使用安全刷新
        }
    }

    // 放在属性声明之后，保证服务代理和观察者已初始化
    init {
        gridRecyclerView = itemView.findViewById(R.id.camera_grid_recycler_view)

        // Both event observers are registered in the constructor, so every holder created listens
        // from then on.
        homeCommonLogicService?.observeBlockRemovable("room_page_tab_change", true, tabChangeObserver)
        homeCommonLogicService?.observeBlockRemovable("room_page_refresh_event", true, refreshObserver)

        if (itemView.context is LifecycleOwner) {
            (itemView.context as LifecycleOwner).lifecycle.addObserver(this)
        }
    }


    companion object {
        private const val TAG = "SpaceCameraItemViewController"
    }
}
