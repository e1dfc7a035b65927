/*
 * Exposes alarm-service repository calls as suspend functions, mostly wrapped in the inherited
 * execute helper, so callers receive whatever that helper builds around each repository result.
 * ServerType arguments reach the repository as their string value, and reset tears the repository
 * down through destroy.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.light.scene.api.result.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.core.bean.AlarmTimesCount

class AlarmTimesUsecase(private val repo: AlarmRemindRepository) : UseCase() {

    suspend fun getAlarmMiniAppCode(code: String, serverType: ServerType) = execute {
        repo.getAlarmMiniAppCode(code, serverType.value)
    }

    /**
     * NONE returns an error Result at once, without calling the repository. PHONE calls the phone
     * count with no type string, while SMS forwards "sms_notification".
     */
    suspend fun getAlarmTimesCount(serverType: ServerType) = when (serverType) {
        ServerType.NONE -> Result.Error(ErrorException("", ""))
        ServerType.PHONE -> execute { repo.getAlarmPhoneTimesCount() }
        ServerType.SMS -> execute { repo.getAlarmSMSTimesCount(serverType.value) }
    }

    suspend fun getThirdIntegration() = execute { repo.getThirdIntegration() }

    fun reset(){
        repo.destroy()
    }

    suspend fun sendAlarmPhoneAudition(code: String) = execute { repo.sendAlarmPhoneAudition(
        code)
    }
}
