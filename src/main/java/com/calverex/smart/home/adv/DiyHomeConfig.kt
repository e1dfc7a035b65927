/*
 * Reads and writes a per-home preference that says whether a home follows the owner's default DIY
 * home config. The key is built from the home gid. A familyCount of 2 is treated as owner.
 */
package com.calverex.smart.home.adv

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

object DiyHomeConfig {
    fun isCurrentHomeFollowDefaultDiyConfig(): Boolean {
        val familyService = serviceOf<AbsFamilyService>()
        val currentHomeId = familyService?.currentHomeId ?: 0
        // With no current home, the answer is true.
        if (currentHomeId <= 0) return true

        // 房主不跟随默认配置
        val familyCount = serviceOf<AbsFamilyService>()?.familyCount ?: 0
        if (familyCount == 2) return false

        // Uses PreferencesUtil's default when the key has never been saved.
        return PreferencesUtil.getBoolean("app_diyhome_follow_owner_config_${currentHomeId}")
    }

    fun isCurrentHomeOwner(): Boolean {
        val familyService = serviceOf<AbsFamilyService>()
        val familyCount = familyService?.familyCount ?: 0
        return familyCount == 2
    }

    /**
     * The current-home check decides the early return, but the lookup uses the given gid,
     * defaulting to true when unset.
     */
    fun isFollowDefaultDiyHomeConfig(gid: Long): Boolean {
        val familyService = serviceOf<AbsFamilyService>()
        val currentHomeId = familyService?.currentHomeId ?: 0
        if (currentHomeId <= 0) return true
        return PreferencesUtil.getBoolean("app_diyhome_follow_owner_config_${gid}", true)
    }

    /**
     * 跟随房主或者使用自定义配置
     * @param gid 家庭gid
     * @param followDiyHomeDefault 是否跟随房主的默认配置
     */
    fun saveHomeDiyConfig(gid: Long, followDiyHomeDefault: Boolean) {
        L.i("DiyHomeConfig", "${gid}:${followDiyHomeDefault}")
        // Writes the key read by both follow checks above.
        PreferencesUtil.set("app_diyhome_follow_owner_config_${gid}", followDiyHomeDefault)
    }
}
