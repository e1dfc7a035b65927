/*
 * Drives the line push settings screen by wrapping message core calls for the push switch, device
 * count and app jump URL. Each query posts its result through resultSuccess or resultError under
 * its own pair of codes, success one below failure: 24576/24577 read the switch, 24578/24579 set
 * it, 24580/24581 route, 24582/24583 count. buildMenuList builds the two menu rows synchronously
 * with no network call. The signed-in user is looked up from the home SDK on each access and never
 * cached.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import android.text.Html
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.message.core.api.IFenriRaMessageCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.stencil.bean.MenuBean

class LineModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ILineModel {
    private val messageCore: IFenriRaMessageCore = PersonalMessageCore.createMessageCore()
    /**
     * A getter rather than a stored value, so each read reflects whoever is signed in at that
     * moment and can be null.
     */
    private val user: User?
        get() = ThingHomeSdk.getUserInstance().user

    fun setPushSwitch() {
        // Always sets the switch on; this model has no path that turns it off.
        messageCore.setMessageSwitch(MessageContants.getRetryLimit(), true, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                resultError(24579, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                resultSuccess(24578, result)
            }
        })
    }

    fun queryNativeRoute(nativeUrl: String, appId: Int) {
        // With no signed-in user the method returns at once and posts neither 24580 nor 24581, so
        // a caller waiting on those codes gets nothing.
        val user = this.user ?: return
        val uid = user.uid
        messageCore.getAppJumpUrl(uid, nativeUrl, appId, object : Business.ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: String?,
                error: String?
            ) {
                resultError(24581, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: String?,
                error: String?
            ) {
                resultSuccess(24580, result)
            }
        })
    }

    /**
     * Row order is fixed: the switch row (switchMode 2) comes first and the count row (switchMode
     * 0) second.
     */
    fun buildMenuList(): List<MenuBean> {
        val list = mutableListOf<MenuBean>()
        val pushCheckStatus = MenuBean().apply {
            tag = "LINE_CHECK_STATUS_TAG"
            title = MicroContext.getApplication().getString(R.string.D0)
            switchMode = 2
        }
        list.add(pushCheckStatus)

        val pushCount = MenuBean().apply {
            tag = "LINE_COUNT_TAG"
            switchMode = 0
            title = MicroContext.getApplication().getString(R.string.X)
            titleColor = MicroContext.getApplication().resources.getColor(com.calverex.smart.theme.R.color.T)
            subTitle = Html.fromHtml("")
        }
        list.add(pushCount)
        return list
    }

    fun queryPushDeviceCount() {
        messageCore.queryAllLinePushDevices(object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: List<LinePushDeviceBean>?,
                error: String?
            ) {
                resultError(24583, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: List<LinePushDeviceBean>?,
                error: String?
            ) {
                // The count is always a plain Int and never null, for example null or an empty
                // list gives 0 and three devices give 3.
                if (result.isNullOrEmpty()) {
                    resultSuccess(24582, 0)
                } else {
                    resultSuccess(24582, result.size)
                }
            }
        })
    }

    fun queryPushSwitch() {
        // Reads the switch with the same retry limit that setPushSwitch uses.
        messageCore.queryMessageSwitch(MessageContants.getRetryLimit(), object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                resultError(24577, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                resultSuccess(24576, result)
            }
        })
    }

    /**
     * Null when nobody is signed in or the user has no domain.
     */
    fun getRegionCode3(): String? {
        return user?.domain?.regionCode
    }

    /**
     * Releases the message core; callbacks from queries still in flight may still arrive.
     */
    override fun onDestroy() {
        messageCore.onDestroy()
    }

    companion object
}
