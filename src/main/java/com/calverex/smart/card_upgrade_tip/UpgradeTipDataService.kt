/*
 * Registered as a ThingService so the upgrade-tip provider can look it up and get an
 * UpgradeTipModel that reports tip data through the given callback.
 */
package com.calverex.smart.card_upgrade_tip

import com.calverex.smart.common_card_api.IDataCallback
import com.calverex.smart.common_card_api.upgradetip.AbsUpgradeTipDataService
import com.calverex.smart.common_card_api.upgradetip.IUpgradeTipModel
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 升级提示框的数据 service
 */
@ThingService
internal class UpgradeTipDataService : AbsUpgradeTipDataService() {
    override fun createModel(callback: IDataCallback?): IUpgradeTipModel {
        return UpgradeTipModel(callback)
    }
}
