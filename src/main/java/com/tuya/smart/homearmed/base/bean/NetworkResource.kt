/*
 * Each instance runs one request. Construction publishes LOADING, then starts fetchNetwork in the
 * instance's own coroutine scope. The returned Resource is posted to the LiveData that asLiveData
 * exposes, and the matching hook runs first. An uncaught exception posts an ERROR resource with a
 * fixed message instead. onDestroy cancels the scope.
 */
package com.tuya.smart.homearmed.base.bean

import androidx.lifecycle.LiveData

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import androidx.lifecycle.MutableLiveData
import unnamed.cancelScope
import unnamed.createScope
import unnamed.startJob
import com.calverex.security.vas.base.Status
import com.tuya.smart.homearmed.data.bean.Resource

/**
 *The network request class function includes the display of loading, success, and failure status
 */
abstract class NetworkResource<ResultType> : CoroutineScope by createScope() {

    private val result = MutableLiveData<Resource<ResultType>>()

    init {
        // setValue works synchronously, so the object must be built on the main thread.
        result.value = Resource(Status.LOADING, null, null, null)
        createCall()
    }

    /**
     * create request
     */
    private fun createCall():Job {
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),CoroutineExceptionHandler{
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // postValue is used because the handler may run off the main thread.
                result.postValue(Resource(Status.ERROR, null, "the server is busy, please try again", "the server is busy, please try again"))

            }

        }
        return startJob(handler) {
            val result = fetchNetwork()
            if (result.status == Status.SUCCESS) {
                onFetchSuccess()
            }
            if (result.status == Status.ERROR) {
                onFetchFailed()
            }
            // A LOADING or other status skips both hooks but is still posted.
            this@NetworkResource.result.postValue(result)
        }
    }

    fun asLiveData() = result as LiveData<Resource<ResultType>>

    companion object {
        // Lets callers write NetworkResource { ... }, passing the lambda in as fetchNetwork.
        operator fun <ResultType> invoke(function: suspend () -> Resource<ResultType>): NetworkResource<ResultType> {
            return object : NetworkResource<ResultType>() {
                override suspend fun fetchNetwork(): Resource<ResultType> = function.invoke()

            }
        }

    }

    fun onDestroy() {
        cancelScope()
    }

    open fun onFetchFailed() {

    }

    open fun onFetchSuccess() {

    }

    abstract suspend fun fetchNetwork(): Resource<ResultType>
}
