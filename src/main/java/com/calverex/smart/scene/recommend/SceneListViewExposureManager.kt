/*
 * Manages the exposure reporter for a scene list RecyclerView. Each onResume discards the previous
 * reporter. If the list uses a ConcatAdapter, it creates a new one through the reporter service,
 * configures it, and forwards each exposure batch to the recommend exposure service along with the
 * source. finish tears the reporter down. The field is volatile, so getItemViewReporter returns
 * the latest reporter; onResume does its swap under the instance lock.
 */
package com.calverex.smart.scene.recommend

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService

class SceneListViewExposureManager : SceneListViewExposureApi {

    @Volatile
    private var itemViewReporter: ItemViewReporterApi? = null
    /**
     * Looked up once at construction. If it is null, no reporter is ever created.
     */
    private var itemViewReporterService: AbsItemViewReporterService? =
        MicroContext.getService(AbsItemViewReporterService::class.java.name)
    /**
     * May be null; exposures are then received but not reported.
     */
    private var exposureService: SceneRecommendExposureService? =
        MicroContext.getService(SceneRecommendExposureService::class.java.name)

    /**
     * Calls reset then release, then clears the field so the released reporter is not handed out
     * again. Does nothing when no reporter exists.
     */
    private fun resetReporter() {
        if (itemViewReporter != null) {
            L.i("SceneRecommendExposure", "itemViewReporterApi reset")
            itemViewReporter!!.reset()
            itemViewReporter!!.release()
            itemViewReporter = null
        }
    }

    override fun getItemViewReporter(): ItemViewReporterApi? {
        return itemViewReporter
    }

    // the requested length is not used; the generator decides the id format
    override fun generateRtId(length: Int): String {
        return RandomStringGenerator.generateRandomRtId()
    }

    override fun onResume(tabPos: Int?, recyclerView: RecyclerView, source: String?) {
        synchronized(this) {
            tabPos?.let { "tab: $it onResume" }
            // Dropping the old reporter first means at most one reporter per manager is live after
            // this call.
            resetReporter()
            (recyclerView.adapter as? ConcatAdapter)?.let {
                // Only reached for a ConcatAdapter; with any other adapter the field stays null
                // after the reset.
                itemViewReporter = itemViewReporterService?.createItemViewReporter(recyclerView)
                itemViewReporter?.run {
                    setMinExposureDuration(3000)
                    setReportInterval(3000)
                    setOnExposeListener { exposedPositions, exposedViews ->
                  StringBuilder().apply {
                              append("onExpose size: ").append(exposedPositions.size)
                            }
                        // Here this is the reporter from the enclosing run block.
                        exposureService?.reportExposures(
                            recyclerView,
                            exposedPositions,
                            exposedViews,
                            this,
                            source
                        )
                    }
                    // Started only after its duration, interval and listener are set.
                    onResume()
                }
            }
        }
    }

    /**
     * Does not take the lock; a later onResume creates a new reporter.
     */
    override fun finish() {
        resetReporter()
    }

    companion object
}
