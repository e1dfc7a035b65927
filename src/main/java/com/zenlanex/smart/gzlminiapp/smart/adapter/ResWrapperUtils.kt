/*
 * Copies platform BusinessResponse and BusinessResult values into the mini-app API's wrapper
 * types. wrapResult reuses wrapResponse for the response part and passes the result and api name
 * through.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.calverex.smart.android.network.business.BusinessResult
import com.calverex.smart.android.network.http.BusinessResponse

object ResWrapperUtils {
  fun wrapResponse(bizResponse: BusinessResponse?): BusinessResponseWrapper {
    val wrapper = BusinessResponseWrapper()
    // A null response yields a wrapper left at its defaults, as NetworkHighWayAdapter sends when a
    // request throws.
    if (bizResponse != null) {
      wrapper.errorCode = bizResponse.getErrorCode()
      wrapper.errorMsg = bizResponse.getErrorMsg()
      wrapper.result = bizResponse.getResult()
      wrapper.isSuccess = bizResponse.isSuccess()
    }
    return wrapper
  }

  fun <T> wrapResult(result: BusinessResult<T>): BusinessResultWrapper<T> {
    return BusinessResultWrapper<T>(wrapResponse(result.bizResponse), result.bizResult, result.apiName)
  }
}
