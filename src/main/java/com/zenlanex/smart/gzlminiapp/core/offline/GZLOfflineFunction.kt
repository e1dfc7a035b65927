/*
 * Handles the functional resource of one mini app in the offline package, building on
 * GZLOfflineMiniProgram's appId, miniAppBean and miniAppInfo. The base copySource copies the
 * packaged functional source to a sandbox path keyed by the packaged randomNumber. It then records
 * miniAppInfo under the FUNCTIONAL type, and shouldCopy later compares against that record.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

internal class GZLOfflineFunction(appId: String, offline: GZLOfflineInfoBean) :
    GZLOfflineMiniProgram(appId, offline) {

    override fun onCopied() {
        GZLStorageManager.saveMiniAppInfoByType(
            ResourceDownloadType.FUNCTIONAL,
            miniAppInfo
        )
    }

    override fun getSourcePath(): String {
        return miniAppBean?.functional?.sourcePath ?: ""
    }

    override fun getDestPath(): String {
        return GZLSandboxMiniApp.getInstance().getMiniWidgetPath(
            ResourceDownloadType.FUNCTIONAL,
            miniAppInfo ?: return "",
            miniAppInfo?.functionalInfoVO?.randomNumber ?: ""
        )
    }

    /**
     * Copies when nothing is stored yet; with a stored copy, only offline-only apps copy again,
     * and only when the packaged randomNumber is non-empty and differs from the stored one.
     */
    override fun shouldCopy(): Boolean {
        val localFunction =
            GZLStorageManager.findMiniAppInfoByPrefix(ResourceDownloadType.FUNCTIONAL, appId)
                ?: return true
        // Example: stored randomNumber a and packaged b with the offline-only flag true means
        // copy; the same numbers with the flag false, or with miniAppBean null, keep the stored
        // copy.
        return if (miniAppBean?.isOnlyLoadOffline == true) {
            !miniAppInfo?.functionalInfoVO?.randomNumber.isNullOrEmpty()
                    && miniAppInfo?.functionalInfoVO?.randomNumber != localFunction.functionalInfoVO?.randomNumber
        } else {
            false
        }
    }
}
