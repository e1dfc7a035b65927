/*
 * Base type fixing interceptor contexts to MiniAppInvokeContext and results to Any, passing
 * isAsync through.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.calverex.android.universal.apimanager.intercept.ApiInterceptor

abstract class BaseMiniAppInterceptor(
    isAsync: Boolean
) : ApiInterceptor<MiniAppInvokeContext, Any>(isAsync)
