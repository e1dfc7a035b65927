/*
 * Declares the exposure-reporting contract for recommended scenes, which implementations provide
 * as a MicroService. One method supplies a SceneListViewExposureApi for a lifecycle owner. The
 * other two report exposures, either for a single position with its ViewHolder or for separate
 * lists of positions and views from a RecyclerView.
 */
package com.calverex.smart.scene.business.service

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi

abstract class SceneRecommendExposureService : MicroService() {
    abstract fun getListViewExposureApi(lifecycleOwner: LifecycleOwner): SceneListViewExposureApi

    abstract fun reportExposure(
        exposePosition: Int,
        exposeView: RecyclerView.ViewHolder?,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    )

    abstract fun reportExposures(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    )
}
