/*
 * Abstract micro-service that creates the upgrade tip model; the callback it receives may be null.
 */
package com.calverex.smart.common_card_api.upgradetip

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IDataCallback

abstract class AbsUpgradeTipDataService : MicroService() {
    abstract fun createModel(callback: IDataCallback?): IUpgradeTipModel
}
