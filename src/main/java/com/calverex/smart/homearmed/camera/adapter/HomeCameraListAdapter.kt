/*
 * Inflates one home_pro_camera_card layout for each HomeCameraBean in data and binds it to a
 * CameraListViewHolder. bindManager then wires a card to a HomeCameraManager and starts its
 * preview. The handler and listeners are stored first and handed over later: the action listener
 * at each bind, and the handler only when a manager is bound. A row leaving the window goes to the
 * lifecycle listener, and resetHolder returns a card to its stopped UI.
 */
package com.calverex.smart.homearmed.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.security.camera.R

/**
 * The home's camera list (HomeDPCCameraListViewManager): one camera list card a camera; the cards'
 * camera views report to the list's handler.
 */
class HomeCameraListAdapter(val context: Context) : RecyclerView.Adapter<CameraListViewHolder>() {

    var data: List<HomeCameraBean> = emptyList()
        private set
    private var handler: SafeHandler? = null
    private var actionListener: OnItemActionListener? = null
    private var viewLifecycleListener: OnViewLifecyceListener? = null

    /**
     * Only swaps the list reference. The adapter is not notified, so the caller must tell the
     * RecyclerView, or getItemCount and the bound rows stay stale.
     */
    fun setData(list: List<HomeCameraBean>) {
        data = list
    }

    fun setHandler(handler: SafeHandler) {
        this.handler = handler
    }

    fun setActionListener(listener: OnItemActionListener) {
        actionListener = listener
    }

    fun setOnViewLifecyceListener(listener: OnViewLifecyceListener) {
        viewLifecycleListener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraListViewHolder =
        CameraListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_pro_camera_card, parent, false))

    /**
     * The bean and index go into the holder before any view is bound. The later steps then work on
     * this position's camera, not on whatever camera the recycled holder showed before.
     */
    override fun onBindViewHolder(holder: CameraListViewHolder, position: Int) {
        holder.setCameraBean(data[position])
        holder.setIndex(position)
        holder.setListener(actionListener)
        holder.bindClickListeners()
        holder.bindOperaLayout()
        holder.refreshMask()
        holder.setCameraVideoStatusView()
        holder.updatePlayViews()
    }

    override fun onViewDetachedFromWindow(holder: CameraListViewHolder) {
        viewLifecycleListener?.onViewDetached(holder)
    }

    /** The card's camera plays through its manager: the video view takes it and starts. */
    fun bindManager(holder: CameraListViewHolder, manager: HomeCameraManager) {
        val cameraView = holder.getCameraView()
        // With no handler set, the camera view keeps whatever handler listener it had.
        handler?.let { cameraView.setHandlerListener(it) }
        cameraView.setHomeCameraBean(holder.getCameraBean())
        // The bean goes in before initData, and the operations strip gets the same manager. The
        // preview view is shown before startPreview, so the video has a visible surface once
        // playing begins.
        cameraView.initData(manager)
        holder.getOperaLayout().setCameraManager(manager)
        holder.showPreviewView()
        cameraView.startPreview()
    }

    /** The card's camera stopped: it shows its cover again. */
    fun resetHolder(holder: CameraListViewHolder) {
        holder.stopCameraPlayUI()
    }
}
