/*
 * Picks the panel or base language manager for each launch check and runs its download only when
 * needDownload returns true. Otherwise it reports success with no data.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils

/**
 * 判断是否需要下载国际化资源的管理类
 */
class GZLi18nManager private constructor() {
    companion object {
        @Volatile
        private var instance: GZLi18nManager? = null

        fun getInstance(): GZLi18nManager {
            return instance ?: synchronized(this) {
                instance ?: GZLi18nManager().also { instance = it }
            }
        }
    }


    /**
     * 根据 appKey & groupId判断是否是群组设备
     */
    private fun isPanelManagerNeeded(checkBuilder: CheckBuilder):Boolean{

        // appType is null when miniApp is null.
        return GZLPanelUtils.isGroupDeviceInfo(checkBuilder.getAppKey(),checkBuilder.getGroupId(),checkBuilder.miniApp?.appType)
    }

   suspend fun checkI18n(checkBuilder: CheckBuilder):GZLCheckResult<String> {
        // A new manager is made on every call; building the panel one already changes
        // checkBuilder.
        val manager = if (isPanelManagerNeeded(checkBuilder)) {
            GZLPanelMiniAppi18nManager(checkBuilder)
        }else{
            GZLBaseMiniAppi18nManager(checkBuilder)
        }
       if(manager.needDownload()){
           //需要下载时从远端更新
           return manager.download()
       }else{
           // Success carries no language payload here.
           return GZLCheckResult(true)
       }
    }
}
