/*
 * Keeps one HomeProCameraListViewHolder over the card's view. Each bind goes to the shared
 * HomeProCameraListViewManager with the card's currentPosition as index. Data that is not a
 * HomeProCameraBean resets the holder to its empty state instead.
 */
package com.calverex.smart.homearmed.camera.homepro

import android.view.View
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.security.camera.R

/**
 * The home pro camera card's view: one camera list card (HomeProCameraListViewHolder) that the
 * shared list view manager binds to the card's camera. In edit mode the card takes no taps.
 */
class HomeProLargeCameraCardController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(7, R.layout.home_pro_camera_card, controller, editMode) {

    private var listViewManager: HomeProCameraListViewManager? = null

    private var holder: HomeProCameraListViewHolder? = null

    /**
     * Until a manager is bound, camera data is accepted but not shown.
     */
    fun bindListViewManager(manager: HomeProCameraListViewManager) {
        listViewManager = manager
    }

    override fun onViewCreated(view: View) {
        holder = HomeProCameraListViewHolder(view).apply { applyEditMode(editMode) }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // bindData can run before onViewCreated, so the holder is made here on demand. It gets the
        // same edit mode and is kept for later binds.
        val holder = holder ?: HomeProCameraListViewHolder(view).also {
            it.applyEditMode(editMode)
            this.holder = it
        }
        if (data is HomeProCameraBean) {
            listViewManager?.bindHolder(holder, data, currentPosition)
        } else {
            holder.resetToEmptyState()
        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Payloads are ignored, so every partial update does a full rebind.
        bindData(view, data, cardValid)
    }
}
