package com.calverex.smart.personal.message.core.business

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.tuya.smart.home.sdk.bean.MessageHasNew

/**
 * The message settings' cloud calls; the settings core keeps one, and goes through the home SDK's
 * message instance and the LINE push business for its calls. The message centre's own calls (list,
 * delete, picture keys, new flags) are here too, under API names chosen here.
 */
class FenriRaMessageBusiness : Business() {

    fun getMessageList(offset: Int, limit: Int, msgType: Int, listener: ResultListener<MessageListBean>) {
        val params = ApiParams("thing.m.msg.list", "1.0")
        params.setSessionRequire(true)
        params.putPostData("offset", offset)
        params.putPostData("limit", limit)
        params.putPostData("msgType", msgType)
        asyncRequest(params, MessageListBean::class.java, listener)
    }

    fun deleteMessages(msgType: Int, ids: List<String>?, msgSrcIds: List<String>?, listener: ResultListener<Boolean>) {
        val params = ApiParams("thing.m.msg.remove", "1.0")
        params.setSessionRequire(true)
        params.putPostData("msgType", msgType)
        ids?.let { params.putPostData("ids", it.joinToString(",")) }
        msgSrcIds?.let { params.putPostData("msgSrcIds", it.joinToString(",")) }
        asyncRequestBoolean(params, listener)
    }

    fun getMessageEncryptImageKeyList(requests: List<MessageEncryptImageKeyRequest>, listener: ResultListener<ArrayList<MessageEncryptImageKeyBean>>) {
        val params = ApiParams("thing.m.msg.enc.key.list", "1.0")
        params.setSessionRequire(true)
        params.putPostData("requests", JSON.toJSONString(requests))
        asyncArrayList(params, MessageEncryptImageKeyBean::class.java, listener)
    }

    fun getMessageHasNew(listener: ResultListener<MessageHasNew>) {
        val params = ApiParams("thing.m.msg.new.get", "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, MessageHasNew::class.java, listener)
    }
}
