/*
 * Adapts a HighwayBusiness result to an OnResponseListener. Both callbacks wrap the
 * BusinessResponse through ResWrapperUtils.wrapResponse and pass the result and api name through
 * unchanged. Only after that do they call onDestroy on the business, so each instance serves one
 * request.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse

class AsyncRequestResultListener(
  private val responseListener: OnResponseListener<Any>,
  private val business: HighwayBusiness,
) : HighwayBusiness.ResultListener<Any> {

  override fun onFailure(bizResponse: BusinessResponse?, bizResult: Any?, apiName: String?) {
    responseListener.onFailure(ResWrapperUtils.wrapResponse(bizResponse), bizResult, apiName)
    business.onDestroy()
  }

  override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Any, apiName: String?) {
    responseListener.onSuccess(ResWrapperUtils.wrapResponse(bizResponse), bizResult, apiName)
    business.onDestroy()
  }
}
