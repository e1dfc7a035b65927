/*
 * Builds an SMS push summary as a Triple of remaining count, package description and usernames. It
 * reads the service left time first, and only then reads the SMS service info.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSmsPushUseCase @Inject constructor(
    private val repository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String?, Triple<Long, String, String>>(dispatcher) {

    override suspend fun execute(parameters: String?): Triple<Long, String, String> {
        val serviceLeftTime = repository.getServiceLeftTime()
            ?: return Triple(0, "", "")

        // A count of zero or less, or a null parameter, returns before the second repository call;
        // for example, remainingTimes 0 yields a zero count, the description and no usernames.
        if(serviceLeftTime.remainingTimes <= 0 || parameters == null) {
            return Triple(serviceLeftTime.remainingTimes, serviceLeftTime.packageDesc ?: "", "")
        }

        val info = repository.getSmsServiceInfo(parameters)
        // The usernames are joined with joinToString's default comma-and-space separator, and a
        // null info or null userList gives an empty string.
        return Triple(
            serviceLeftTime.remainingTimes,
            serviceLeftTime.packageDesc ?: "",
            info?.userList?.map { it.username }?.joinToString { it } ?: "",
        )
    }
}
