/*
 * Adapts a ThingHomeDeviceLinearCard to the ILargeDeviceCardDescriber contract: each single-letter
 * accessor returns one of the card's subcomponent view fields, and getFeatureBean supplies the
 * card's feature configuration. Accessors read the card field at call time, so they return null
 * until that field has been assigned. The feature bean is looked up through UIConfigUtil under the
 * card's component name once, on first use, and is cached after that.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class LinearCardDescriber(private val cardView: ThingHomeDeviceLinearCard) : ILargeDeviceCardDescriber {

    /**
     * The lookup runs on the first getFeatureBean call rather than at construction. If the config
     * is missing, the !! makes that first call throw instead of returning null.
     */
    private val featureLazy: Lazy<HomeDeviceLinearCardFeatureBean> = lazy {
        UIConfigUtil.getFeatureConfig(cardView.componentName, HomeDeviceLinearCardFeatureBean::class.java)!! as HomeDeviceLinearCardFeatureBean
    }

    private val linearFeatureBean: HomeDeviceLinearCardFeatureBean
        get() {
            return featureLazy.value
        }

    override fun a(): ThingTextView? {
        return cardView.statusView
    }

    override fun b(): ThingTextView? {
        return cardView.roomNameView
    }

    override fun c(): ThingTextView? {
        return cardView.dividerViewfirst
    }

    override fun d(): ThingTextView? {
        return cardView.dividerView
    }

    override fun e(): ThingTextView? {
        return cardView.switchView
    }

    override fun f(): ThingTextView? {
        return cardView.deviceNameView
    }

    override fun g(): RecyclerView? {
        return cardView.devFuncRecyclerView
    }

    override fun h(): ThingTextView? {
        return cardView.closeView
    }

    override fun i(): ThingTextView? {
        return cardView.devFuncTextView
    }

    override fun j(): ThingTextView? {
        return cardView.groupIconView
    }

    override fun k(): LinearLayout? {
        return cardView.recommendSceneView
    }

    override fun l(): ThingImageView? {
        return cardView.imvIsHide
    }

    override fun m(): ThingTextView? {
        return cardView.offlineView
    }

    override fun n(): ThingTextView? {
        return cardView.openView
    }

    override fun o(): ThingImageView? {
        return cardView.switchCompatView
    }

    override fun p(): View? {
        return cardView.vStatusHelperView
    }

    override fun q(): ThingImageView? {
        return cardView.deviceImageView
    }

    /**
     * This card has no view for this slot, so callers always receive null.
     */
    override fun r(): ThingTextView? {
        return null
    }

    /**
     * The linear-card bean is returned typed as the base HomeDeviceCardFeatureBean, which this
     * return type requires it to extend.
     */
    override fun getFeatureBean(): HomeDeviceCardFeatureBean {
        return linearFeatureBean
    }
}
