package com.calverex.smart.dsl.usecase.intellgencebiz.usecase

import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean
import com.tuya.smart.dsl.base.ErrorInfo

/**
 * What the smart page's DSL asks of the app: which entrances show, the home's intelligence cards
 * and the route of a tapped card.
 */
interface IThingIntelligenceChannel {

    fun isFeatureEnabled(): Boolean

    fun isSecurityEnabled(): Boolean

    fun isHealthCenterEnabled(): Boolean

    fun isSportHealthEnabled(): Boolean

    fun isGatewayEntranceEnabled(): Boolean

    fun isIpcEnabled(): Boolean

    fun isPageVisible(): Boolean

    fun isLocationEnabled(): Boolean

    fun load(useCache: Boolean, callback: IIntelligenceDataCallback)

    fun route(cardId: String?)

    /** The cards of a load, or its error. */
    interface IIntelligenceDataCallback {
        fun onSuccess(data: List<ThingIntelligenceBean>?)

        fun onError(error: ErrorInfo?)
    }
}
