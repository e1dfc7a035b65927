/*
 * Exposes the permissions service as suspend functions by wrapping each remote call in a
 * TaskApiCall, running it through GoogleApi.doRead and awaiting the resulting Task. Each call runs
 * inside the connected PermissionsClientImpl and reaches the remote service through its service
 * property. Results come back either through a PermissionsResultCallback or by being set directly
 * on the TaskCompletionSource. The companion helpers turn a service that throws
 * UnsupportedOperationException into an internal-error ApiException, so the awaiting caller
 * receives a failure.
 */
package com.google.android.gms.home.internal

import android.accounts.Account
import android.content.Context
import android.os.RemoteException
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.home.permissions.PermissionsClient
import com.google.android.gms.home.permissions.zza
import com.google.android.gms.internal.home.zzco
import com.google.android.gms.internal.home.zzg
import com.google.android.gms.tasks.TaskCompletionSource

class PermissionsApiClient(
    context: Context
) : GoogleApi<Api.ApiOptions.NoOptions>(
    context,
    PermissionsApiHolder.api,
    Api.ApiOptions.NO_OPTIONS,
    GoogleApi.Settings.DEFAULT_SETTINGS
), PermissionsClient {

    /**
     * This call is asynchronous: the service answers later through PermissionsResultCallback,
     * which completes the source. The non-null assertion throws if awaitTask returns null.
     */
    override suspend fun zza(): zza {
        return awaitTask(
            task = doRead(
                TaskApiCall.builder<PermissionsClientImpl, zza>()
                    .setFeatures(zzg.zzo)
                    .run { impl: PermissionsClientImpl,
                           source: TaskCompletionSource<zza> ->
                        impl.service.zze(
                            PermissionsResultCallback(completionSource = source)
                        )
                    }
                    .setMethodKey(31727)
                    .build()
            )
        )!!
    }

    /**
     * The helper sets the result synchronously from the service's return value, so the Task is
     * already complete when run returns. A null from awaitTask again fails the non-null assertion.
     */
    override suspend fun zzb(): Any {
        return awaitTask(
            task = doRead(
                TaskApiCall.builder<PermissionsClientImpl, Any>()
                    .setFeatures(zzg.zzo)
                    .run { impl: PermissionsClientImpl,
                           source: TaskCompletionSource<Any> ->
                        fetchAllPermissions(impl, source)
                    }
                    .setMethodKey(31732)
                    .build()
            )
        )!!
    }

    /**
     * Same shape as zzb, except that the account is captured by the lambda and passed to the
     * service on each call.
     */
    override suspend fun zzc(account: Account): Any {
        return awaitTask(
            task = doRead(
                TaskApiCall.builder<PermissionsClientImpl, Any>()
                    .setFeatures(zzg.zzo)
                    .run { impl: PermissionsClientImpl,
                           source: TaskCompletionSource<Any> ->
                        fetchAccountPermissions(
                            account = account,
                            impl = impl,
                            source = source
                        )
                    }
                    .setMethodKey(31733)
                    .build()
            )
        )!!
    }

    companion object {

        /**
         * RemoteException from the service call is declared rather than caught, so only
         * UnsupportedOperationException is translated into a Task failure.
         */
        @Throws(RemoteException::class)
        private fun fetchAllPermissions(
            impl: PermissionsClientImpl,
            source: TaskCompletionSource<Any>
        ) {
            val service: zzco
            try {
                service = impl.service
                source.setResult(service.zzf())
            } catch (e: UnsupportedOperationException) {
                // A service without this call is reported as an internal error.
                return source.setException(
                    ApiExceptionUtil.fromStatus(
                        Status.RESULT_INTERNAL_ERROR
                    )
                )
            }
        }

        @Throws(RemoteException::class)
        private fun fetchAccountPermissions(
            account: Account,
            impl: PermissionsClientImpl,
            source: TaskCompletionSource<Any>
        ) {
            val service: zzco
            try {
                service = impl.service
                // Account-scoped variant of fetchAllPermissions, with the same error handling.
                source.setResult(service.zzg(account))
            } catch (e: UnsupportedOperationException) {
                // A service without this call is reported as an internal error.
                return source.setException(
                    ApiExceptionUtil.fromStatus(
                        Status.RESULT_INTERNAL_ERROR
                    )
                )
            }
        }
    }
}
