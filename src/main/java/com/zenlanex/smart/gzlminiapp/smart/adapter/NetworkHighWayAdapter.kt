/*
 * Turns mini-app network requests into platform highway calls. requestHighway builds
 * ThingApiParams from the HighwayApiParams and ApiRequestCacheBean and sends them with a new
 * HighwayBusiness. It then routes each reply either to the shared cache manager from GZLWrapper or
 * to the caller's listener. callHighwayApi instead hands a HighwayRequestBean to the mini highway
 * manager for the given context, and getAccessToken reads the token from ThingHighwayUtil.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.android.universal.base.ITUNIWrapChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.cache.CachePolicy
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.cbt.TUNIMiniKit
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean

class NetworkHighWayAdapter : INetworkHighWayAdapter {

  override fun getHighwayUrl(): String? {
    return "access_token"
  }

  override fun <T> requestHighway(
      params: HighwayApiParams,
      cache: ApiRequestCacheBean,
      clz: Class<T>,
      listener: OnResponseListener<T>
  ) {
    // Any exception while building or sending the request is logged and reported to the listener
    // as a failure.
    try {
      val business = HighwayBusiness()
      val apiParams: ThingApiParams = ApiParams(params.url, params.version)
      apiParams.httpMethod = params.httpMethod

      // A null businessParams map becomes an empty JSON object rather than null.
      apiParams.businessParams = JSONObject(params.businessParams ?: mapOf())
      apiParams.commonParams = params.commonParams
      // Caching is switched on only when a requestId is present. "CACHE_ELSE_NETWORK" and
      // "NETWORK_ONLY" map to their enums, and any other policy string, null included, keeps
      // CACHE_THEN_NETWORK.
      if (cache.requestId != null) {
        apiParams.isEnableCache = true
        var cachePolicy = CachePolicy.CACHE_THEN_NETWORK
        if (cache.policy == "CACHE_ELSE_NETWORK") {
          cachePolicy = CachePolicy.CACHE_ELSE_NETWORK
        } else if (cache.policy == "NETWORK_ONLY") {
          cachePolicy = CachePolicy.NETWORK_ONLY
        }
        apiParams.cachePolicy = cachePolicy
        // With caching on, a null timestamp throws here, and the outer catch reports it as a failure.
        apiParams.cacheTime = cache.timestamp!!
      }
      business.asyncRequest(
          apiParams,
          clz,
          object : HighwayBusiness.ResultListener<T> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: T?,
                apiName: String?
            ) {
              listener.onFailure(ResWrapperUtils.wrapResponse(bizResponse), bizResult, apiName)
              business.onDestroy()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
              // A cached response is handed to the cache manager instead of the listener
              if (bizResponse!!.isFormCache && cache.requestId != null && !TextUtils.isEmpty(cache.requestId)) {
                StringBuilder().append("isFormCache, requestId: ").append(cache.requestId)
                val response: MutableMap<String, Any> = LinkedHashMap<String, Any>()
                try {
                  // The map carries the raw result under "data" and the api name under "api".
                  // Under "result" it holds the result's toString parsed as JSON. If parsing
                  // fails, or apiName is null, the catch stores the plain string as "result"
                  // instead.
                  response.put("data", bizResult as Any)
                  response.put("api", apiName!!)
                  response.put("result", JSON.parse(bizResult.toString()) as Any)
                } catch (e: Exception) {
                  L.e("asyncRequest isFormCache error", e.toString())
                  response.put("result", bizResult.toString())
                }
                GZLWrapper.getCacheManager().putCache(response, cache.requestId)
                return
              }
              // On any success that is not from the cache, the callback registered for this
              // requestId is dropped without being called, so a later putCache for that id
              // notifies no one.
              if (cache.requestId != null) {
                GZLWrapper.getCacheManager().removeCache(cache.requestId)
              }
              listener.onSuccess(
                  ResWrapperUtils.wrapResponse(bizResponse),
                  bizResult,
                  apiName
              )
              business.onDestroy()
            }
          })
    } catch (e: Exception) {
      L.e("asyncRequest", e.toString())
      // A caught exception is reported with an empty wrapped response, a null result and the
      // request url in place of the api name.
      listener.onFailure(ResWrapperUtils.wrapResponse(null), null, params.url)
    }
  }

  override fun callHighwayApi(
      context: TUNIContext,
      api: String,
      params: Map<String, Any>,
      method: String,
      callback: OnHighwayRequestCallback
  ) {
    val uniInstance = TUNIMiniKit.getMiniHighwayManager(context)
    val requestBean = HighwayRequestBean()
    requestBean.api = api
    // The api, data and method values are copied as given. A successful reply goes through
    // ApiRequestByHighwayCallback, and a failure goes through the anonymous callback below.
    requestBean.data = params as Map<String, Any>
    requestBean.method = method
    uniInstance.apiRequestByHighway(
        requestBean,
        ApiRequestByHighwayCallback(callback),
        object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>() {
          override fun b(outputExtra: ThingPluginResult<Any>?) {
            // A missing result, error code or message turns into an empty string, so
            // callback.onFailure always gets a non-null code and message.
            callback.onFailure(
                (outputExtra?.errorCode ?: "").toString(),
                outputExtra?.errorMsg ?: ""
            )
          }
        }
    )
  }

  override fun getAccessToken(): String? {
    return ThingHighwayUtil.getAccessToken()
  }
}
