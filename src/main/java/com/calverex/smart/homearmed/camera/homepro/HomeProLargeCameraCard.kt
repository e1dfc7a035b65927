/*
 * Builds the large camera card, whose controller and data source share one
 * HomeProCameraListViewManager instance. In init the card subscribes to cover-image updates and
 * refreshes the manager's covers on each true result. release undoes this subscription and tears
 * down the data source, so it has to be called when the card is discarded, or the listener stays
 * registered.
 */
package com.calverex.smart.homearmed.camera.homepro

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.camera.ICameraResultCallback
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.android.common.utils.L

class HomeProLargeCameraCard(
    private val context: Activity,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(7, 4) {
    companion object

    private var dataSource: HomeProLargeCameraDataSource? = null

    private var listViewManager: HomeProCameraListViewManager =
        HomeProCameraListViewManager.getInstance()


    private val coversListener =
        ICameraResultCallback<Boolean> { covers ->
            if (covers != null && covers) {
                L.i(
                    "HomeProLargeCameraCard",
                    "registerCoversListener onCallback"
                )
                listViewManager.refreshCovers()
            }
        }

    init {
        IPCCoverImageUtil.registerCoversListener(coversListener)
    }

    /**
     * Calls onDestroy on the data source before removing it as a lifecycle observer. Only the data
     * source from the latest createDataSource call is released.
     */
    fun release() {
        dataSource?.also {
            L.d("HomeProLargeCameraCard", "onDestroy")
            it.onDestroy(lifecycleOwner)
            lifecycleOwner.lifecycle.removeObserver(it)
        }
        IPCCoverImageUtil.removeCoversListener(coversListener)
    }

    override fun createController(
        controller: ICardActionController, isEditMode: Boolean
    ): BaseViewController {
        L.d("HomeProLargeCameraCard", "createController")
        val cardController = HomeProLargeCameraCardController(controller, isEditMode)
        cardController.bindListViewManager(listViewManager)
        return cardController
    }

    override fun createDataSource(): ICardDataSource? {
        L.d("HomeProLargeCameraCard", "createDataSource")
        // Replaces any earlier data source, so this field holds only the newest one for release.
        dataSource = HomeProLargeCameraDataSource(context, lifecycleOwner)
        dataSource!!.bindListViewManager(listViewManager)
        return dataSource
    }

    override fun createCardStyleSource(): ICardStyle? {
        return HomeProLargeCameraCardStyle()
    }
}
