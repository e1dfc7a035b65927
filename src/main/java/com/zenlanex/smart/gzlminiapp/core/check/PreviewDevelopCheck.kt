/*
 * Handles launches that carry a preview token by fetching mini app info for that token and storing
 * it on the builder before the chain goes on. Launches without a token pass straight through. The
 * request sends the builder's id, channel, entrance code, SDK version, app version and token.
 * Success calls setAppInfo and then runNext. Failure sends an error result to the callback and
 * records a tracking event instead of continuing.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.annotation.SuppressLint
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class PreviewDevelopCheck : BaseEntranceCheck() {

    override fun checkStep(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {

        // A null token and an empty token both count as absent, so only a real token triggers the
        // request and the WAITING return.
        if (!TextUtils.isEmpty(builder.preToken)) {
            requestPreviewMiniAppInfo(builder, callback)
            return CheckAction.WAITING
        }

        return CheckAction.TO_NEXT
    }

    @SuppressLint("all")
    private fun requestPreviewMiniAppInfo(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ) {
        val api = GZLAtopRequest()
        GZLLog.log(
            "TAB-PRE",
            "requestPreviewMiniAppInfo specificMiniAppVersion=${builder.miniappVersion},experienceCode=${builder.preToken}"
        )
        api.getMiniAppInfoWithExperience(
            builder.miniAppId,
            builder.channelId,
            builder.entranceCode,
            builder.jssdkVersion,
            builder.miniappVersion,
            builder.preToken,
            object : OnResponseListener<MiniAppInfo?> {

                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {

                    GZLLog.log(
                        "launch step",
                        "requestPreviewMiniAppInfo.onFailure，errorCode: ${bizResponse?.errorCode}, errorMsg: ${bizResponse?.errorMsg}"
                    )
                    // The failure result carries the server's errorCode and errorMsg, which are
                    // null when no response wrapper came back.
                    callback!!.onResult(
                        GZLCheckResult<Any>(
                            false,
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )

                    // Each failure is tracked once: against the widget when the launch has a
                    // non-empty widget id, otherwise against the mini app id.
                    val widgetId = builder.widget?.widgetId
                    if (!widgetId.isNullOrEmpty()) {
                        // The widget tracker takes a MiniAppInfo, so a bare one holding only the
                        // requested id is built.
                        val miniApp = MiniAppInfo()
                        miniApp.miniProgramId = builder.miniAppId
                        GZLWidgetTrackUtils.trackWidgetFailure(
                            builder.widget?.widgetId,
                            miniApp,
                            bizResponse?.errorMsg
                        )
                    } else {
                        GZLMiniAppTrackUtils.reportAppErrorById(
                            builder.miniAppId,
                            bizResponse?.errorMsg
                        )
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    GZLLog.log("launch step", "requestPreviewMiniAppInfo.onSuccess")
                    // When the server leaves channelId empty, the builder's channel is used, so a
                    // reply with channelId "" gets builder.channelId. A null bizResult skips this
                    // step and is still passed to setAppInfo.
                    if (bizResult?.channelId.isNullOrEmpty()) {
                        bizResult?.channelId = builder.channelId
                    }
                    builder.setAppInfo(bizResult)
                    runNext(builder, callback)
                }
            })
    }
}
