/*
 * Downloads the language files for an IDE-launched mini app as one step of the entry check chain,
 * and resumes the chain when the download ends. check stores the builder and callback in fields,
 * picks the panel download for widget apps or the mini app download otherwise, and passes itself
 * as the result callback. onSuccess then reads those same fields to put the returned file path in
 * the launch bundle and run the next check, while onError ends the chain.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.app.Application
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLIIDEI18nManager
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

class IdeaRemoteLangCheck : IDEBaseEntranceCheck(), IGZLResultCallback2<String?> {

    private var callback: IGZLResultCallback<GZLCheckResult<Any?>?>? = null
    private var checkBuilder: CheckBuilder? = null

    override fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        GZLLog.debug(IDEConstants.TAG + " IdeaRemoteLangCheck", "start...")
        checkBuilder = builder
        this.callback = callback
        // The builder's path is passed to both downloads, so a null builder or an empty path fails
        // the check before any download starts.
        val date: String? = builder?.path
        if (builder == null || date.isNullOrEmpty()) {
            return CheckAction.FAIL
        }
        val application: Application = MicroContext.getApplication()
        // The IDE info's langKey wins; without it the environment host is used, and a null host
        // becomes an empty string.
        val langKey = builder.appInfo?.miniAppIDEInfoBean?.langKey
            ?: GZLWrapper.getEnvHost(application).orEmpty()

        if (isWidgetApp()) {
            // Only the panel download needs an entrance code, so a widget app without one fails
            // here.
            val entranceCode: String = builder.entranceCode ?: return CheckAction.FAIL
            GZLIIDEI18nManager.getInstance().updatePanelI18n(
                application,
                builder.miniAppId,
                builder.appKey,
                entranceCode,
                builder.launchTime,
                date,
                MqttClientService.lanHost.isNotEmpty(),
                langKey,
                this
            )
        } else {
            GZLIIDEI18nManager.getInstance().updateMiniAppI18n(
                application,
                builder.miniAppId,
                builder.appKey,
                date,
                MqttClientService.lanHost.isNotEmpty(),
                langKey,
                this
            )
        }
        // The chain resumes from onSuccess or stops in onError once the download reports back.
        return CheckAction.WAITING
    }

    fun isWidgetApp(): Boolean {
        // widget mini apps have app type 3
        return checkBuilder?.miniApp?.appType == 3
    }

    override fun onSuccess(result: String?) {
        // The returned path, which may be null, is stored under langFilePath before the next check
        // runs, so later checks can read it from the launch bundle.
        checkBuilder?.miniApp?.launchBundle?.putString("langFilePath", result)
        runNext(checkBuilder, callback)
    }

    override fun onError(result: String?) {
        // The error text from the download is not passed on; the callback always gets the same
        // fixed message.
        callback?.onResult(GZLCheckResult(false, "lang download failed"))
    }

    companion object
}
