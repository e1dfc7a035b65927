/*
 * Turns the repository's callback-based offline-reminder calls into suspend functions. Each method
 * suspends, passes the repository a Business.ResultListener, and resumes with a UsecaseResult from
 * whichever callback fires. Failures become UsecaseResult.Error carrying a bare Exception. Missing
 * or unusable data on success maps to a default Success value, either an empty string or false.
 * Each listener must call back exactly once: a second resume throws IllegalStateException, and
 * with no callback the caller stays suspended. The class keeps no state between calls.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DefaultDevOfflineReminderUsecase @Inject constructor(private val repository: IOfflineReminderRepository) :
    IDevOfflineReminderUsecase {

    /**
     * Resolves to the offlineSwitchRemind text. The elvis operator turns both a null bean and a
     * null field into an empty string rather than an error.
     */
    override suspend fun getOffLineWarnText(): UsecaseResult<String> =
        suspendCoroutine { continuation ->
            repository.getOffLineWarnText(object : Business.ResultListener<OffLineWarnText> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: OffLineWarnText?,
                    apiName: String?
                ) {
                    // The response, result and api name are discarded, so callers cannot tell
                    // failure causes apart.
                    continuation.resume(UsecaseResult.Error(java.lang.Exception()))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: OffLineWarnText?,
                    apiName: String?
                ) {
                    continuation.resume(UsecaseResult.Success(bizResult?.offlineSwitchRemind ?: ""))
                }

            })
        }

    /**
     * Only onFailure yields Error. Every success path yields Success, which is true only when the
     * response is successful and the bean's isOfflineReminder flag is set.
     */
    override suspend fun isDeviceSupportOfflineReminder(devId: String?): UsecaseResult<Boolean> =
        suspendCoroutine { continuation ->
            repository.isDeviceSupportOfflineReminder(
                devId,
                object : Business.ResultListener<IsSupportOffLineBean> {
                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        isSupportOffLineBean: IsSupportOffLineBean?,
                        s: String?
                    ) {
                        continuation.resume(UsecaseResult.Error(java.lang.Exception()))
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        isSupportOffLineBean: IsSupportOffLineBean?,
                        s: String?
                    ) {
                        // A null or unsuccessful response is treated as unsupported, so the caller
                        // gets Success(false) instead of an error.
                        if (businessResponse != null && businessResponse.isSuccess) {
                            if (isSupportOffLineBean != null) {
                                continuation.resume(
                                    UsecaseResult.Success(
                                        isSupportOffLineBean.isOfflineReminder
                                    )
                                )
                            } else {
                                continuation.resume(UsecaseResult.Success(false))
                            }
                        } else {
                            continuation.resume(
                                UsecaseResult.Success(false)
                            )
                        }
                    }
                })
        }


    /**
     * Resolves to the state reported after the toggle request. The result is curState when the
     * repository returns true and its negation when it returns false. For example, curState=true
     * with result=false yields Success(false).
     */
    override suspend fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean): UsecaseResult<Boolean> =
        suspendCoroutine { continuation ->
            repository.toggleDeviceOfflineReminder(
                devId,
                curState,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        b: Boolean?,
                        s: String?
                    ) {
                        continuation.resume(
                            UsecaseResult.Error(java.lang.Exception())
                        )
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        result: Boolean,
                        s: String?
                    ) {
                        if (result) {
                            continuation.resume(
                                UsecaseResult.Success(curState)
                            )
                        } else {
                            continuation.resume(
                                UsecaseResult.Success(!curState)
                            )
                        }
                    }
                })
        }

    /**
     * Reads the reminder switch from the first OffLineStatusBean in the returned list and ignores
     * any further entries.
     */
    override suspend fun getDeviceOfflineReminderState(devId: String?): UsecaseResult<Boolean> =
        suspendCoroutine { continuation ->
            repository.getDeviceOfflineReminderState(devId,
                object : Business.ResultListener<ArrayList<OffLineStatusBean>> {
                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        list: ArrayList<OffLineStatusBean>?,
                        s: String?
                    ) {
                        continuation.resume(
                            UsecaseResult.Error(java.lang.Exception())
                        )
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        list: ArrayList<OffLineStatusBean>?,
                        s: String?
                    ) {
                        // A null or empty list gives null here and falls through to
                        // Success(false). For example, an empty list makes getOrNull(0) return
                        // null, so the result is false.
                        val result = list?.getOrNull(0);
                        if (result != null) {
                            continuation.resume(
                                UsecaseResult.Success(result.isEnabled)
                            )
                        } else {
                            continuation.resume(
                                UsecaseResult.Success(false)
                            )
                        }
                    }
                })
        }
}
