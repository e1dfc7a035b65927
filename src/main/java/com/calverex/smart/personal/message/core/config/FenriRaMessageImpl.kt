/*
 * Implements IFenriRaMessageCore by handing each call to one of three business objects held for
 * the core's lifetime and adapting their answers: forward and forwardList pass a result through to
 * the caller's Business.ResultListener, answer turns it into an IThingDataCallback call, and
 * deleteMessages maps it onto an IBooleanCallback. Null listeners and callbacks are skipped.
 * onDestroy passes on to all three businesses.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.personal.core.MessageBusiness
import com.calverex.smart.personal.message.core.api.IFenriRaMessageCore
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.FenriRaMessageBusiness
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType
import com.tuya.smart.home.sdk.bean.MessageHasNew

/**
 * The message core: family lookups and read marks go through the personal core's message business,
 * LINE push devices and notice switches through the LINE push business (as PersonalMessageCoreImpl
 * joins them), and the message centre's list, delete, picture keys and new flags through
 * FenriRaMessageBusiness.
 */
internal class FenriRaMessageImpl : IFenriRaMessageCore {
    /**
     * Serves the family lookups by device and scene and the two read-mark calls; their listeners
     * go straight through, unwrapped.
     */
    private val messageBusiness = MessageBusiness()
    /**
     * Serves the LINE push device lists, the checked-device saves, the notice switches and
     * getAppJumpUrl, each wrapped by forward or forwardList.
     */
    private val linePushDeviceManager = LinePushDeviceManagerBusiness()
    private val business = FenriRaMessageBusiness()

    override fun queryFamilyGroupByDevId(devId: String?, listener: Business.ResultListener<FamilyGroupBean>?) {
        messageBusiness.getFamilyByDevice(devId, listener)
    }

    /**
     * The scene id goes to the business's rule lookup, getFamilyNameByRule.
     */
    override fun queryFamilyGroupBySceneId(sceneId: String?, listener: Business.ResultListener<FamilyGroupBean>?) {
        messageBusiness.getFamilyNameByRule(sceneId, listener)
    }

    override fun getAppJumpUrl(uid: String?, nativeUrl: String?, appId: Int, listener: Business.ResultListener<String>?) {
        // forward wraps the listener as a ResultListener of the nullable type, the form that this
        // business call takes.
        linePushDeviceManager.storeIdentityState(uid, nativeUrl, appId, forward(listener))
    }

    /**
     * devIds goes to the batch save of checked push devices, and its Boolean answer comes back
     * through forward.
     */
    override fun queryDevicesMessageStatus(devIds: MutableList<String>, listener: Business.ResultListener<Boolean>?) {
        linePushDeviceManager.batchSaveCheckedPushDevices(devIds, forward(listener))
    }

    override fun queryMessageTypeEnabled(msgType: Int, listener: Business.ResultListener<Boolean>?) {
        messageBusiness.markAllMessagesRead(msgType, listener)
    }

    override fun deleteMessages(msgType: Int, idList: List<String>?, msgSrcIdList: List<String>?, callback: IBooleanCallback?) {
        // Both methods use safe calls, so a null callback drops the answer; bizResult is never
        // passed on, only the error code and message on failure.
        business.deleteMessages(msgType, idList, msgSrcIdList, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onSuccess()
            }
        })
    }

    override fun queryMessageList(offset: Int, limit: Int, msgType: MessageType, callback: IThingDataCallback<MessageListBean>?) {
        // MessageType is reduced to its int type; offset 0 and limit 20 are posted as those same
        // numbers.
        business.getMessageList(offset, limit, msgType.type, answer(callback))
    }

    override fun getMessageEncryptImageKeyList(requestList: List<MessageEncryptImageKeyRequest>, callback: IThingDataCallback<MutableList<MessageEncryptImageKeyBean>>) {
        business.getMessageEncryptImageKeyList(requestList, object : Business.ResultListener<ArrayList<MessageEncryptImageKeyBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<MessageEncryptImageKeyBean>?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<MessageEncryptImageKeyBean>?, apiName: String?) {
                // callback is non-null here; a null result becomes an empty list, so onSuccess
                // never gets null from this call.
                callback.onSuccess(bizResult ?: ArrayList())
            }
        })
    }

    override fun queryLinePushDevices(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        // forwardList adapts the business's ArrayList answer to the caller's List listener.
        linePushDeviceManager.getSupportPushDeviceList(homeId, forwardList(listener))
    }

    override fun setMessageSourceEnabled(msgType: Int, msgSrcIds: String?, listener: Business.ResultListener<Boolean>?) {
        messageBusiness.markMessagesRead(msgType, msgSrcIds, listener)
    }

    override fun queryAllLinePushDevices(listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        linePushDeviceManager.fetchCheckedPushDeviceList(forwardList(listener))
    }

    override fun setDevicesMessageEnabled(devIds: MutableList<String>, listener: Business.ResultListener<Boolean>?) {
        linePushDeviceManager.saveCheckedPushDevices(devIds, forward(listener))
    }

    override fun queryMessageSwitch(type: Int, listener: Business.ResultListener<Boolean>?) {
        linePushDeviceManager.getMsgNoticeSwitchStatus(type, forward(listener))
    }

    override fun setMessageSwitch(type: Int, isClose: Boolean, listener: Business.ResultListener<Boolean>?) {
        // isClose goes on unchanged, and the Boolean answer comes back through forward.
        linePushDeviceManager.setMsgNoticeSwitch(type, isClose, forward(listener))
    }

    override fun onDestroy() {
        // Each business gets onDestroy in turn; the fields are vals, so they keep the same objects
        // afterwards.
        messageBusiness.onDestroy()
        linePushDeviceManager.onDestroy()
        business.onDestroy()
    }

    override fun requestMessageNew(callback: IThingDataCallback<MessageHasNew>?) {
        business.getMessageHasNew(answer(callback))
    }

    /** Hands a business result on to a listener of the non-null type. */
    private fun <T : Any> forward(listener: Business.ResultListener<T>?) = object : Business.ResultListener<T?> {
        // A null caller listener drops both outcomes; the response, result and API name pass on
        // unchanged, so a null result reaches the caller as is.
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            listener?.onFailure(bizResponse, bizResult, apiName)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            listener?.onSuccess(bizResponse, bizResult, apiName)
        }
    }

    /**
     * Widens ArrayList<LinePushDeviceBean> to List; unlike forward it serves only this bean type,
     * and it too skips a null listener.
     */
    private fun forwardList(listener: Business.ResultListener<List<LinePushDeviceBean>>?) =
        object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        }

    /** Hands a business result on to an SDK data callback. */
    private fun <T> answer(callback: IThingDataCallback<T>?) = object : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            // Only the response's error code and message reach the callback, both null when the
            // response is null; the result is dropped.
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            // bizResult may be null and is passed on as is, unlike the image key call's empty-list
            // default.
            callback?.onSuccess(bizResult)
        }
    }
}
