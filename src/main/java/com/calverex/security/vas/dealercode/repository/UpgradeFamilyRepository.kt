package com.calverex.security.vas.dealercode.repository

import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.dealercode.repository.bean.SecurityUpgradeBean

/**
 * The security home's upgrade information, as the dealer code screens' view model asks it.
 */
class UpgradeFamilyRepository {
    private val business = UpgradeFamilyBusiness()

    suspend fun getSecurityHomeUpdateInfo(): Resource<SecurityUpgradeBean> =
        request { business.queryUpgradeInfo(it) }
}
