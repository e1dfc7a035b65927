/*
 * Takes an applet request, matches its api name to an AiHealthApiEnum entry and runs the matching
 * manager on a background coroutine, then reports the response or the failure through the
 * callback. init stores the application context; if init was never called, requestData falls back
 * to MicroContext's application. Each request builds new managers over the health database and the
 * HealthDataService found through MicroContext.
 */
package com.calverex.smart.health.ai.data

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.health.ai.data.api.HealthAIDataService
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataBean
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.AiHealthApiEnum
import com.calverex.smart.health.ai.data.manager.DataDetailManager
import com.calverex.smart.health.ai.data.manager.DataTrendManager
import com.calverex.smart.health.ai.data.manager.DeviceDataManager
import com.calverex.smart.health.ai.data.manager.HomeDataManager
import com.calverex.smart.health.ai.data.manager.ImportDataManager
import com.calverex.smart.health.ai.data.manager.SportRecordsManager
import com.calverex.smart.health.ai.data.manager.UserManager
import com.calverex.smart.health.ai.data.manager.WeightEntryManager
import com.calverex.smart.health.ai.data.manager.fetchHealthData
import com.calverex.smart.health.api.HealthDataService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The AI health data service (the health mini app's requestAiHealthDataApi and aiHealthInit): each
 * applet API (AiHealthApiEnum) goes to its manager, on the user's health database and the health data
 * service; a call that fails answers its message with code -1.
 */
class HealthAIDataServiceImpl : HealthAIDataService() {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and the other requests
     * running in it; Dispatchers.IO keeps database and network work off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile because init may write it on one thread while requestData reads it on another.
     */
    @Volatile
    private var context: Context? = null

    override fun init(context: Context) {
        // Keeps the application context rather than the passed one, so the stored reference does
        // not hold a short-lived context such as an activity.
        this.context = context.applicationContext
    }

    override fun requestData(params: AIHealthDataBean, callback: AIHealthCallback?) {
        // Read once before launching, so the coroutine uses the context seen at call time.
        val appContext = context ?: MicroContext.getApplication()
        scope.launch {
            try {
                // The callback runs on an IO thread, not the caller's; with a null callback the
                // request still runs and its result is dropped.
                callback?.onSuccess(request(appContext, params.apiName, params.request))
            } catch (e: Exception) {
                L.e("health_ai_data", "requestData ${params.apiName} error: ${e.message}", e)
                // Every failure here, whether an unknown api name, no health service or a
                // manager's exception, reaches the callback as its message, possibly null, with
                // code -1.
                callback?.onError(e.message, -1)
            }
        }
    }

    private suspend fun request(context: Context, apiName: String, request: Map<String, Any>): AIHealthDataResponse {
        // For example, an apiName that no entry's api string equals throws here, and requestData's
        // catch answers it with -1.
        val api = AiHealthApiEnum.values().firstOrNull { it.api == apiName }
            ?: throw IllegalArgumentException("Unsupported api: $apiName")
        val healthService = MicroContext.findServiceByInterface<HealthDataService>(HealthDataService::class.java.name)
            ?: throw IllegalStateException("no health data service")
        val database = HealthAIDataBase.getDatabase(context)
        // The when is an expression over the enum, so it must stay exhaustive: adding an
        // AiHealthApiEnum entry without a branch fails to compile.
        return when (api) {
            // HOME_DATA alone goes through the top-level fetchHealthData, which is handed the
            // manager.
            AiHealthApiEnum.HOME_DATA -> fetchHealthData(request, HomeDataManager(database, healthService))
            AiHealthApiEnum.CODE_TREND -> DataTrendManager(database, healthService).get(request)
            AiHealthApiEnum.CODE_DETAIL -> DataDetailManager(database, healthService).get(request)
            // Exercise and device lists use only the health service, not the database.
            AiHealthApiEnum.EXERCISE_LIST -> SportRecordsManager(healthService).get(request)
            AiHealthApiEnum.DEVICE_LIST -> DeviceDataManager(healthService).fetchDeviceData(request)
            // EXPORT and WEIGHT_UPDATE use only the database.
            AiHealthApiEnum.EXPORT -> ImportDataManager(database).post(request)
            AiHealthApiEnum.WEIGHT_UPDATE -> WeightEntryManager(database).add(request)
            // INFO_GET ignores the request map.
            AiHealthApiEnum.INFO_GET -> UserManager(database).get()
            AiHealthApiEnum.INFO_SAVE -> UserManager(database).save(request)
        }
    }
}
