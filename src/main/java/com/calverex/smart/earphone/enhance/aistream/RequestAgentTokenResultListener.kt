/*
 * Bridges the agent-token network request to a suspended caller. Each outcome is logged and,
 * unless the request is silent, reported through the manager's token callback. A successful
 * response with a record id is cached in the manager's two record-id maps. The caller is then
 * resumed with the token info, or with null on failure.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.asr.bean.ManagerContext
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CancellableContinuation

class RequestAgentTokenResultListener(private val continuation:CancellableContinuation<ThingAgentTokenInfo?>,
                                      private val sessionTag:String,
                                      private val managerContext:ManagerContext,
                                      private val silent:Boolean,
                                      private val recordId:String?)
    :Business.ResultListener<ThingAgentTokenInfo> {


    override fun onFailure(response: BusinessResponse?, res: ThingAgentTokenInfo?, msg: String?) {
        // Work is done only while the caller still waits; after cancellation the failure is not
        // logged or reported.
        if (continuation.isActive){
            // A missing response gives code -1 and a generic message.
            val errCode=response?.errorCode?:-1
            val errMsg=response?.errorMsg?:"Unknown token request failure"
            Logger.e("earphone_enhance_ThingAiStreamManager"
                ,"$sessionTag Token request failed for tag ${managerContext.audioTag}: ($errCode) $errMsg")

            if(!silent){
                val tokenCallback=ThingAiStreamManager.tokenCallback
                // When recordId is null, toString() passes the text "null" to the callback.
                tokenCallback?.onTokenError(errCode.toString(),errMsg,recordId.toString())
            }
            continuation.resumeWith(kotlin.Result.success(null))
        }
    }

    override fun onSuccess(response: BusinessResponse?, res: ThingAgentTokenInfo?, msg: String?) {
        if(continuation.isActive){
            if (res!=null){
                Logger.d("earphone_enhance_ThingAiStreamManager"
                    ,"$sessionTag Token request succeeded for tag ${managerContext.audioTag}")
                // A null agent token is reported as an empty string.
                val token=res.agentToken?:""

                // Caching both maps under the same record id lets later lookups find the token
                // info and its manager context together; without a record id nothing is cached.
                if (recordId!=null){
                    ThingAiStreamManager.tokenInfoByRecordId[recordId]=res
                    ThingAiStreamManager.managerContextByRecordId[recordId] = managerContext
                    Logger.d("earphone_enhance_ThingAiStreamManager"
                        ,"$sessionTag New token cached for key: '${recordId}'")

                }
                if (!silent){
                    val callback=ThingAiStreamManager.tokenCallback
                    callback?.onToken(token,recordId.toString())
                }
            } else {
                Logger.w("earphone_enhance_ThingAiStreamManager"
                    ,"$sessionTag Token request succeeded but response is null for tag ${managerContext.audioTag}")
            }
            // The caller gets res even when it is null, which reads the same as a failure.
            continuation.resumeWith(kotlin.Result.success(res))
        }
    }

}
