/*
 * Builds and sends home-page card requests for the current home: adding cards, replacing the
 * edited card layout, and saving the whole-home follow-owner setting. Each request method fills
 * ApiParams with the home id read from the family service and with the card entities from an
 * AddCards batch, adds the shared BusinessHelper params, then sends the request asynchronously and
 * maps the result onto the caller's callback. The edit and config-save paths also attach weather
 * coordinates and a kit version JSON. Before notifying the caller, they store the returned
 * follow-default flag through DiyHomeConfig, and they report a missing card list as a failure.
 * AddCards builds the batches and passes them back in through submit and submitEdit.
 */
package com.calverex.smart.rooms.business

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.calverex.smart.LifecycleAwareBusiness
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.DiyHomeConfig
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.UICallbackWrapper
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.uispecs.component.toast.ThingToast
import org.json.JSONException

/**
 * Business to add cards.
 *
 * @see AddCards
 */
open class AddCardBusiness : LifecycleAwareBusiness {

    /**
     * Delegates with a null Handler; use the two-argument constructor to supply one.
     */
    constructor(lifecycleOwner: LifecycleOwner?) : this(lifecycleOwner, null)

    constructor(lifecycleOwner: LifecycleOwner?, handler: Handler?) : super(lifecycleOwner, handler)

    /**
     * Resolved once, on first access, and then cached. It is null when no AbsFamilyService is
     * registered, and gid, editHome and editHomeDiyConfig dereference it with !!.
     */
    private val serviceDelegate: AbsFamilyService? by lazy { serviceOf(AbsFamilyService::class) }

    val service: AbsFamilyService?
        get() = serviceDelegate

    /**
     * Sends the batch's entities as a cardAdds JSON array string, using the current home id as
     * both the request gid and the spaceId. Entities keep the sortNum they were built with (0 by
     * default), unlike in editHome, which renumbers them. An empty batch still sends a request,
     * with cardAdds set to "[]".
     */
    fun addCards(addCards: AddCards, callback: SimpleCallback<JSONObject>) {
        val apiParams = ApiParams(API_NAME_HOME_CARD_ADD, "1.4").apply {
            setGid(this@AddCardBusiness.gid)
            putPostData("spaceId", this@AddCardBusiness.gid)
            putPostData("cardAdds", toParams(addCards.getEntities()))
        }
        BusinessHelper.addCloudApiVersionParam(apiParams)
        BusinessHelper.addExtParam(apiParams)
        BusinessHelper.addIsGrayParam(apiParams)

        // On success a null body is reported through onFailure with the response's error details.
        asyncRequest(apiParams, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                callback.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                // Only a non-null result reaches onSuccess; a null one goes to onFailure.
                if (bizResult != null) callback.onSuccess(bizResult) else callback.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * ids and groups are paired by index: groups[i] says whether ids[i] is a group, so groups
     * needs at least as many entries as ids or the lookup throws. For example, ids ["a","b"] with
     * groups [false,true] queues card types 7 and 8. Any id whose style lookup fails is dropped by
     * addDeviceCard before submit.
     */
    fun addMediumDeviceCardList(ids: List<String>, groups: List<Boolean>, callback: SimpleCallback<JSONObject>) {
        val addCards = AddCards()
        ids.forEachIndexed { index, gid ->
            val isGroup = groups[index]
            addCards.addDeviceCard(gid, isGroup)
        }
        addCards.submit(this, callback)
    }

    /**
     * Each id becomes a scene card, and ids with no style found are left out. The rest go out
     * together in one addCards request.
     */
    fun addSmallSceneList(ids: List<String>, callback: SimpleCallback<JSONObject>) {
        val addCards = AddCards()
        for (id in ids) {
            addCards.addSceneCard(id)
        }
        addCards.submit(this, callback)
    }

    /**
     * Replaces the home's card layout with the batch's entities and returns the card list the
     * server sends back. The entities are renumbered in place, so this changes the AddCards passed
     * in.
     */
    fun editHome(addCards: AddCards, callback: SimpleCallback<ArrayList<HomeCardData?>?>) {
        val apiParams = ApiParams(API_NAME_HOME_CARD_EDIT, "2.9").apply {
            // Numbers the cards in reverse order. With 3 entities, sortNum becomes 2, 1, 0, so the
            // first entity in the list ranks highest. An empty batch gives -1 here, but the loop
            // then never runs.
            val sortNum: Int = addCards.getEntities().size - 1
            addCards.getEntities().forEachIndexed { index, addCardEntity ->
                addCardEntity.setSortNum(sortNum - index)
            }

            // Construct card edit params.
            setGid(this@AddCardBusiness.gid)
            putPostData("gid", this@AddCardBusiness.gid)
            putPostData("cardEdits", toParams(addCards.getEntities()))
            putPostData(PARAM_CARD_TYPES, "diyHome")

            // lat and lon fall back to an empty string when there is no current home or it has no
            // coordinate.
            val weatherInfo = org.json.JSONObject().apply {
                put("gid", gid)
                put("lat", service!!.getCurrentHome()?.lat?.toString() ?: "")
                put("lon", service!!.getCurrentHome()?.lon?.toString() ?: "")
            }

            putPostData(PARAM_WEATHER_INFO, weatherInfo.toString())
            putPostData(PARAM_KIT_NAME_VERSION, kitVersion)
        }

        BusinessHelper.addCloudApiVersionParam(apiParams)
        BusinessHelper.addExtParam(apiParams)
        // Runs after the apply block, so apiParams.gid already holds the home id set by setGid.
        BusinessHelper.addSpacePanelModelIdParam(service!!, apiParams.gid, apiParams)
        BusinessHelper.addIsGrayParam(apiParams)

        // Captured before the request is sent, so onSuccess saves the diy config for the home the
        // request was built for, even if the current home changes before the response arrives.
        val requestGid = gid
        val wrapper = UICallbackWrapper(callback)
        asyncRequest(apiParams, HomeSyncCardInfo::class.java, object : Business.ResultListener<HomeSyncCardInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: HomeSyncCardInfo?,
                apiName: String?
            ) {
                wrapper.onFailure(bizResponse, null, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HomeSyncCardInfo?,
                apiName: String?
            ) {
                bizResult?.let {
                    DiyHomeConfig.saveHomeDiyConfig(
                        requestGid,
                        it.isFollowDiyHomeDefault
                    )
                }
                // When bizResult or its list is null, the callback gets onFailure, since callers
                // such as HomeModel.saveCardList need a list. The diy config is saved first, so it
                // persists even then.
                val list = bizResult?.list
                if (list == null) {
                    wrapper.onFailure(bizResponse, null, apiName)
                } else {
                    wrapper.onSuccess(bizResponse, list as ArrayList<HomeCardData?>, apiName)
                }
                // Runs after the callback on every success, and shows any non-empty errorMsg in
                // the result as a toast, even when a list did come back.
                showErrorMsg(bizResult)
            }
        })
    }

    /**
     * Saves the whole-home follow-owner setting as a one-element configData array, with value "1"
     * when isDefault is true and "0" otherwise. The home id is sent as gid, spaceId and
     * configObjectId. The response is handled as in editHome, but it goes straight to the given
     * listener and shows no error toast.
     */
    fun editHomeDiyConfig(isDefault: Boolean, callback: Business.ResultListener<ArrayList<HomeCardData>>) {
        val apiParams = ApiParams(API_APP_HOME_PAGE_CONFIG_SAVE, "1.4").apply {
            setGid(this@AddCardBusiness.gid)
            putPostData("spaceId", this@AddCardBusiness.gid)
            putPostData("configObjectId", this@AddCardBusiness.gid)
            val configArray = org.json.JSONArray().apply {
                put(org.json.JSONObject().apply {
                    put("configCode", "whole_home_follow_owner")
                    put("configValue", if (isDefault) "1" else "0")
                })
            }
            putPostData("configData", configArray.toString())
            putPostData(PARAM_CARD_TYPES, "diyHome")

            val weatherInfo = org.json.JSONObject().apply {
                put("gid", gid)
                put("lat", service!!.getCurrentHome()?.lat?.toString() ?: "")
                put("lon", service!!.getCurrentHome()?.lon?.toString() ?: "")
            }

            putPostData(PARAM_WEATHER_INFO, weatherInfo.toString())
            putPostData(PARAM_KIT_NAME_VERSION, kitVersion)
        }

        BusinessHelper.addCloudApiVersionParam(apiParams)
        BusinessHelper.addExtParam(apiParams)
        BusinessHelper.addSpacePanelModelIdParam(service!!, apiParams.gid, apiParams)
        BusinessHelper.addIsGrayParam(apiParams)

        // Snapshots the home id before sending, for the same reason as in editHome.
        val requestGid = gid
        asyncRequest(apiParams, HomeSyncCardInfo::class.java, object : Business.ResultListener<HomeSyncCardInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: HomeSyncCardInfo?,
                apiName: String?
            ) {
                callback.onFailure(bizResponse, null, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HomeSyncCardInfo?,
                apiName: String?
            ) {
                bizResult?.let {
                    DiyHomeConfig.saveHomeDiyConfig(
                        requestGid,
                        it.isFollowDiyHomeDefault
                    )
                }
                // As in editHome: a null result or list is reported through onFailure after the
                // config is saved.
                val list = bizResult?.list
                if (list == null) {
                    callback.onFailure(bizResponse, null, apiName)
                } else {
                    callback.onSuccess(bizResponse, list as ArrayList<HomeCardData>, apiName)
                }
            }
        })
    }

    /**
     * Rebuilt on every read as a JSON object string. It has one entry per versionInfo key, with
     * null values written as empty strings, plus BasicLibrary and containerVersion. When no
     * AbsMiniAppVersionService is found, the result is "{}".
     */
    val kitVersion: String
        @Throws(JSONException::class)
        get() {
        val kitVersion = org.json.JSONObject()
        serviceOf(AbsMiniAppVersionService::class)?.apply {
            versionInfo.forEach { entry ->
                val rnSdkVersion = entry.value
                kitVersion.put(entry.key, rnSdkVersion ?: "")
            }
            val miniAppVersion = miniAppVersion
            kitVersion.put("BasicLibrary", miniAppVersion ?: "")
            val sdkVersion = sdkVersion
            kitVersion.put("containerVersion", sdkVersion ?: "")
        }
        return kitVersion.toString()
    }

    /**
     * Turns each entity into a fastjson object through toJSONObject, keeping list order; an empty
     * list yields "[]".
     */
    private fun toParams(appCardAdds: List<AddCardEntity>): String {
        return JSONArray().apply {
            appCardAdds.forEach {
                add(it.toJSONObject())
            }
        }.toJSONString()
    }

    /**
     * Shows nothing for a null result or a null or empty message. Otherwise the toast is posted to
     * ThreadEnv.uiExecutor and uses the application context rather than an Activity.
     */
    private fun showErrorMsg(result: HomeSyncCardInfo?) {
        if (result != null) {
            val msg = result.errorMsg
            if (msg != null && msg.isNotEmpty()) {
                ThreadEnv.uiExecutor().execute {
                    ThingToast.showShortToast(
                        MicroContext.getApplication(),
                        msg
                    )
                }
            }
        }
    }

    /**
     * Read from the family service on every access rather than cached, so two reads can differ if
     * the current home changes. This is why the edit methods snapshot it as requestGid.
     */
    val gid: Long
        get() = service!!.getCurrentHomeId()

    /**
     * Each API name is sent with the version fixed at its call site. The PARAM_ keys are shared by
     * editHome and editHomeDiyConfig.
     */
    companion object {
        internal const val API_NAME_HOME_CARD_ADD = "m.life.app.home.page.card.add"
        internal const val API_NAME_HOME_CARD_EDIT = "m.life.app.home.page.card.edit"

        internal const val PARAM_CARD_TYPES = "cardTypes"
        internal const val PARAM_WEATHER_INFO = "weatherInfo"
        internal const val PARAM_KIT_NAME_VERSION = "kitNameVersion"
        const val API_APP_HOME_PAGE_CONFIG_SAVE = "m.life.app.home.page.config.save"
    }

}
