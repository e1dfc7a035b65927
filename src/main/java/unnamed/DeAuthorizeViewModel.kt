/*
 * Exposes four read-only LiveData streams fed by two use cases. Both actions go through request,
 * which raises the loading flag, runs the use case in viewModelScope and routes a success into
 * that action's own stream. A failure from either action goes to the one shared failure stream.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.social.auth.manager.domain.DeAuthorizePlatformUseCase
import com.calverex.smart.social.auth.manager.domain.GetSocialPlatformAuthStatusUseCase
import kotlinx.coroutines.launch

/**
 * The social de-authorise page's state: whether a request runs, the platform's de-authorise
 * status (1 allowed, 0 not), the de-authorise result and the last failure.
 */
class DeAuthorizeViewModel(
    private val statusUseCase: GetSocialPlatformAuthStatusUseCase,
    private val deAuthorizeUseCase: DeAuthorizePlatformUseCase
) : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val status = MutableLiveData<Int>()
    private val deAuthorized = MutableLiveData<Boolean>()
    private val failed = MutableLiveData<UseCaseFailure>()

    fun loadingState(): LiveData<Boolean> = loading

    fun authStatus(): LiveData<Int> = status

    fun deAuthResult(): LiveData<Boolean> = deAuthorized

    fun failure(): LiveData<UseCaseFailure> = failed

    fun checkDeAuthorizeStatus(clientType: String) {
        request(status) { statusUseCase(clientType) }
    }

    fun deAuthorize(clientType: String) {
        request(deAuthorized) { deAuthorizeUseCase(clientType) }
    }

    private fun <T> request(into: MutableLiveData<T>, work: suspend () -> UseCaseResult<UseCaseFailure, T>) {
        // Set before the launch, so observers see loading at once. Setting value needs the main
        // thread.
        loading.value = true
        viewModelScope.launch {
            when (val result = work()) {
                is UseCaseResult.Success -> into.value = result.value
                is UseCaseResult.Error -> failed.value = result.failure
            }
            // Reached after either branch, so loading also ends after an Error result.
            loading.value = false
        }
    }
}
