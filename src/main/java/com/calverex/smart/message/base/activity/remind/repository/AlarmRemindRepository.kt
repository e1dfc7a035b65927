/*
 * Turns callback-based push-message and personal-center requests into suspend functions, so
 * coroutine code can wait for alarm counts, third-party integrations and warning-device settings.
 * Each method passes a new anonymous Business.ResultListener to a core object and stays suspended
 * until that listener is called. onSuccess resumes with the result, which may be null. onFailure
 * resumes by throwing ErrorException with the response's error code and message. Most methods
 * share one lazily created push core, but getThirdIntegration builds its own personal-center core,
 * and destroy releases only the shared push core.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.api.IFenriRaMessagePushCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr

import java.util.ArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Each call registers its own listener and resumes its own continuation, so overlapping calls keep
 * no shared result state inside this class.
 */
class AlarmRemindRepository {

    /**
     * Created on first access by any push-core method or by destroy. Kotlin's default synchronized
     * lazy mode gives concurrent first accesses the same single instance.
     */
    private val mIPushAlarmCore: IFenriRaMessagePushCore by lazy {
        PersonalMessageCore.createPushCore()
    }

    /**
     * notificationType goes to queryAlarmTimesCount unchanged. The AlarmTimesCount may be null
     * even on success, so callers must treat a null result apart from a thrown ErrorException.
     */
    suspend fun getAlarmSMSTimesCount(notificationType: String): AlarmTimesCount? =
        suspendCoroutine { coroutine ->
            mIPushAlarmCore.queryAlarmTimesCount(notificationType, object :
                Business.ResultListener<AlarmTimesCount> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    // suspendCoroutine accepts exactly one resume, so a second callback for the
                    // same request would throw IllegalStateException.
                    coroutine.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    // When bizResponse is null, both the code and the message given to
                    // ErrorException are null.
                    coroutine.resumeWithException(
                        ErrorException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }
            })
        }

    /**
     * Takes no notification type, unlike getAlarmSMSTimesCount, and calls queryAlarmTimes, which
     * reports the same AlarmTimesCount type.
     */
    suspend fun getAlarmPhoneTimesCount(): AlarmTimesCount? =
        suspendCoroutine { coroutine ->
            mIPushAlarmCore.queryAlarmTimes(object :
                Business.ResultListener<AlarmTimesCount> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    coroutine.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    coroutine.resumeWithException(
                        ErrorException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }
            })
        }

    /**
     * Calls getUnreadCount for the given gid and returns the Int it reports. A null result on
     * success reaches the caller as null rather than zero.
     */
    suspend fun sendAlarmPhoneAudition(gid: String): Int? =
        suspendCoroutine { coroutine ->
            mIPushAlarmCore.getUnreadCount(gid, object : Business.ResultListener<Int> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Int?,
                    apiName: String?
                ) {
                    coroutine.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Int?,
                    apiName: String?
                ) {
                    coroutine.resumeWithException(
                        ErrorException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }
            })
        }

    /**
     * Builds a new personal-center core on every call instead of using mIPushAlarmCore, so destroy
     * never releases it.
     */
    suspend fun getThirdIntegration(): List<ThirdIntegrationBean>? = suspendCoroutine { coroutine ->
        PersonalCore.newPersonalCenterCore()
            .getThirdIntegrations(object : Business.ResultListener<List<ThirdIntegrationBean>> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: List<ThirdIntegrationBean>?,
                    apiName: String?
                ) {
                    coroutine.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: List<ThirdIntegrationBean>?,
                    apiName: String?
                ) {
                    coroutine.resumeWithException(
                        ErrorException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }

            })
    }

    /**
     * All three identifiers go to queryWarnDeviceConfigs unchanged. The result is the
     * java.util.ArrayList the core returns, possibly null.
     */
    suspend fun getWarnDeviceConfig(
        gid: String,
        serverType: String,
        deviceId: String
    ): ArrayList<WarnDeviceConfig>? = suspendCoroutine { coroutine ->
        mIPushAlarmCore.queryWarnDeviceConfigs(
            gid,
            serverType,
            deviceId,
            object : Business.ResultListener<ArrayList<WarnDeviceConfig>> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<WarnDeviceConfig>?,
                    apiName: String?
                ) {
                    coroutine.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<WarnDeviceConfig>?,
                    apiName: String?
                ) {
                    coroutine.resumeWithException(
                        ErrorException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }
            })
    }

    /**
     * Sends the whole WarnNoticeExpr to saveWarnNoticeRule. The nullable Boolean is whatever the
     * core reports on success, while failures arrive only as ErrorException.
     */
    suspend fun updateWarnDeviceConfig(
        warnNoticeExpr: WarnNoticeExpr
    ): Boolean? = suspendCoroutine { coroutine ->
        mIPushAlarmCore.saveWarnNoticeRule(warnNoticeExpr, object : Business.ResultListener<Boolean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                coroutine.resume(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                coroutine.resumeWithException(
                    ErrorException(
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                )
            }
        })
    }

    /**
     * pageNo and pageSize are not checked or adjusted here. For example, pageNo 2 with pageSize 20
     * is forwarded exactly so to queryWarnDevicePage.
     */
    suspend fun getWarnDeviceList(
        gid: String,
        serverType: String,
        pageNo: Int,
        pageSize: Int
    ): WarnDeviceBean? = suspendCoroutine { coroutine ->
        mIPushAlarmCore.queryWarnDevicePage(
            gid,
            serverType,
            pageNo,
            pageSize,
            object : Business.ResultListener<WarnDeviceBean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: WarnDeviceBean?,
                    apiName: String?
                ) {
                    coroutine.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: WarnDeviceBean?,
                    apiName: String?
                ) {
                    coroutine.resumeWithException(
                        ErrorException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }
            })
    }

    /**
     * Unlike the other methods, this one returns a non-null String because onSuccess replaces a
     * missing result.
     */
    suspend fun getAlarmMiniAppCode(
        gid: String,
        serverType: String
    ): String = suspendCoroutine { coroutine ->
        mIPushAlarmCore.getServerConfig(gid, serverType, object : Business.ResultListener<String> {
            // For example, with serverType "abc" and a null result, the caller receives "abc". Any
            // non-null result is returned as is.
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                // Falls back to the server type when no code is returned
                coroutine.resume(bizResult ?: serverType)
            }

            // The serverType fallback applies only to success, so a failure always throws and
            // never yields the fallback.
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                coroutine.resumeWithException(
                    ErrorException(
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                )
            }
        })
    }

    /**
     * Reading mIPushAlarmCore here runs the lazy initializer, so destroying a repository that was
     * never used first creates the core. Later calls reuse that same destroyed instance, because
     * lazy never creates it again.
     */
    fun destroy() {
        mIPushAlarmCore.onDestroy()
    }
}
