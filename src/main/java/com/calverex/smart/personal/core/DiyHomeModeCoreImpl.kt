/*
 * Implements IDiyHomeModeCore by forwarding the home data query, the order query and the save call
 * to one DiyHomeModeBusiness, passing each listener through unchanged so results come back through
 * its callbacks. That business object is built on first use rather than at construction.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder
import com.calverex.smart.personal.core.business.DiyHomeModeBusiness

/**
 * @see IDiyHomeModeCore
 */
class DiyHomeModeCoreImpl : IDiyHomeModeCore {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
     * DiyHomeModeBusiness.
     */
    private val businessLazy: Lazy<DiyHomeModeBusiness> = lazy { DiyHomeModeBusiness() }

    private val business: DiyHomeModeBusiness
        get() = businessLazy.value

    override fun queryDiyHomeData(resultListener: Business.ResultListener<DiyHomeDataBean>) {
        business.queryDiyHomeConfig(resultListener)
    }

    override fun queryVasOrder(resultListener: Business.ResultListener<DiyHomeVasOrder>) {
        business.queryHomeExperienceOrder(resultListener)
    }

    override fun saveDiyHomeData(
        diyHomeData: List<Map<String, String>>,
        resultListener: Business.ResultListener<Boolean>,
    ) {
        business.saveDiyHomeConfig(diyHomeData, resultListener)
    }
}
