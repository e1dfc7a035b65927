/*
 * Builds and sends home-page card requests for the current home: editing one card, fetching the
 * card list and deleting a card. Each request adds weather coordinates, the kit version and the
 * shared helper params before making an async call. getCardList chooses between the regular list
 * API and an init-sync API. Both success paths save the follow-default flag and drop room cards
 * when rooms aren't supported. They then drop cards that the card service hides or has no default
 * style for.
 */
package com.calverex.smart.home.adv.business

import android.os.Handler
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.guide.isCardInitSyncFinished
import com.calverex.smart.guide.onCardInitSyncFinished
import com.calverex.smart.home.adv.DiyHomeConfig
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackWrapper
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.rooms.business.AddCardBusiness
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Card-list requests for the current home; every request reads the home id from service and
 * throws if that service is null.
 */
class HomeBusiness(handler: Handler) : AddCardBusiness(null, handler) {

    /**
     * Looked up once on first use and may be null; the default-style check in
     * removeCardIfNotSupport depends on it.
     */
    private val advCardService: AbsHomeAdvCardService? by lazy {
        serviceOf(AbsHomeAdvCardService::class)
    }

    /**
     * True only when the stored list type equals TYPE_MULTI; a missing value counts as the
     * non-grid style.
     */
    private fun isGridStyle() = ThingSecurityPreferenceGlobalUtil.getString("home_list_type")?.equals("TYPE_MULTI") == true

    /**
     * 是否显示卡片
     *
     * * true：显示
     * * false ：不显示
     *
     */
    private fun isShowUIEntryItem(item: HomeCardData): Boolean {
        // When no card service is available, the card counts as visible.
        return serviceOf(AbsHomeAdvCardService::class)?.isShowCard(item.cardType, item.cardContentId) ?: true
    }

    private fun removeCardIfNotSupport(bizResult: HomeSyncCardInfo?) {
        // A null result or a null list leaves the loop with nothing to do. Cards are removed in
        // place through the iterator, so the caller gets the same list object, filtered.
        val iterator = bizResult?.list?.iterator()
        while (iterator?.hasNext() == true) {
            val next = iterator.next()
            // A card is dropped if the service hides it or returns no default style. If
            // advCardService itself is null, the style check is null for every card, so the whole
            // list ends up empty.
            if (!isShowUIEntryItem(next) || advCardService?.getDefaultCardStyle(next) == null) {
                iterator.remove()
            }
        }
    }

    /**
     * 不显示房间卡片
     *
     * 不支持房间管理的话
     */
    private fun removeRoomCardIfNotSupportRoomManage(bizResult: HomeSyncCardInfo?) {
        // When rooms are supported the list is left untouched; otherwise every card of type 3 or 6
        // is removed.
        if (BusinessHelper.isSupportRoom()) return
        val iterator = bizResult?.list?.iterator()
        while (iterator?.hasNext() == true) {
            val next = iterator.next()
            if (next.cardType == 3 || next.cardType == 6) {
                iterator.remove()
            }
        }
    }




    fun editSingleCard(id: Long, cardStyle: Int, listener: SimpleCallback<HomeCardData>) {
        val thingApiParams = ApiParams("m.life.app.home.page.card.single.edit", "1.3")
        // The gid set here is read back for spaceId, weatherInfo and the panel model param, so it
        // must be set first.
        thingApiParams.setGid(service!!.currentHomeId)
        thingApiParams.putPostData("spaceId", thingApiParams.gid)
        thingApiParams.putPostData("cardId", id)
        thingApiParams.putPostData("cardStyle", cardStyle)
        thingApiParams.putPostData("cardTypes", "diyHome")

        // weatherInfo is sent as a JSON string. When there is no current home or no coordinates,
        // lat and lon are sent as empty strings rather than omitted.
        thingApiParams.putPostData("weatherInfo", JSONObject().apply {
            put("gid", thingApiParams.gid)
            put(
                "lat",
                service!!.currentHome?.lat?.toString() ?: ""
            )
            put(
                "lon",
                service!!.currentHome?.lon?.toString() ?: ""
            )
        }.toString())
        thingApiParams.putPostData("kitNameVersion", kitVersion)
        BusinessHelper.addCloudApiVersionParam(thingApiParams)
        BusinessHelper.addExtParam(thingApiParams)
        BusinessHelper.addSpacePanelModelIdParam(service!!, thingApiParams.gid, thingApiParams)
        BusinessHelper.addIsGrayParam(thingApiParams)

        // The response is parsed as a single HomeCardData and handed to listener through
        // SimpleCallbackWrapper.
        asyncRequest(
            thingApiParams,
            HomeCardData::class.java,
            SimpleCallbackWrapper(listener)
        )
    }


    /**
     * 获取首页卡片列表
     * @param listener 列表回调
     */
    fun getCardList(listener: Business.ResultListener<ArrayList<HomeCardData>>) {
        // Uses the list API once init sync is finished, or whenever the current home id is 0. For
        // example, home 0 always takes this branch, while a nonzero home before init sync finishes
        // goes to initSyncCardList.
        if (isCardInitSyncFinished() || service!!.currentHomeId == 0L) {
            val thingApiParams = ApiParams("m.life.app.home.page.card.list", "2.9")
            thingApiParams.setGid(service!!.currentHomeId)
            // Unlike edit and delete, this request sends the home id under gid, not spaceId.
            thingApiParams.putPostData("gid", service!!.currentHomeId)
            thingApiParams.putPostData("cardTypes", "diyHome")
            thingApiParams.putPostData("weatherInfo", JSONObject().apply {
                put("gid", thingApiParams.gid)
                put(
                    "lat",
                    service!!.currentHome?.lat?.toString() ?: ""
                )
                put(
                    "lon",
                    service!!.currentHome?.lon?.toString() ?: ""
                )
            }.toString())
            thingApiParams.putPostData("kitNameVersion", kitVersion)
            BusinessHelper.addCloudApiVersionParam(thingApiParams)
            BusinessHelper.addExtParam(thingApiParams)
            BusinessHelper.addSpacePanelModelIdParam(service!!, thingApiParams.gid, thingApiParams)
            BusinessHelper.addIsGrayParam(thingApiParams)

            asyncRequest(
                thingApiParams,
                HomeSyncCardInfo::class.java,
                object : Business.ResultListener<HomeSyncCardInfo?> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: HomeSyncCardInfo?,
                        apiName: String?
                    ) {
                        // Failures are forwarded with a null result; the parsed body is not passed
                        // on.
                        listener.onFailure(bizResponse, null, apiName)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: HomeSyncCardInfo?,
                        apiName: String?
                    ) {
                        bizResult?.let {
                            // Saved before filtering, so the flag is stored whether or not any
                            // cards survive.
                            DiyHomeConfig.saveHomeDiyConfig(gid, it.isFollowDiyHomeDefault)
                        }
                        // Room cards are filtered here and in the init-sync path.
                        removeRoomCardIfNotSupportRoomManage(bizResult)
                        removeCardIfNotSupport(bizResult)
                        // The list is cast, not copied; a null result or a null list reaches
                        // onSuccess as null.
                        listener.onSuccess(bizResponse, bizResult?.list as ArrayList<HomeCardData>?, apiName)
                    }
                })


        } else {
            initSyncCardList(listener)
        }

    }

    /**
     * 获取首页卡片列表
     * @param listener 列表回调
     */
    @Throws(JSONException::class)
    fun initSyncCardList(listener: Business.ResultListener<ArrayList<HomeCardData>>) {
        val thingApiParams = ApiParams("m.life.app.homepage.card.init.sync", "1.6")
        // Read once and used both for logging and for oldDisplayStyle.
        val isGrid = isGridStyle()
        logHome("initSyncCardList isGrid:$isGrid")
        thingApiParams.setGid(service!!.currentHomeId)
        thingApiParams.putPostData("spaceId", service!!.currentHomeId)
        thingApiParams.putPostData("cardTypes", "diyHome")

        thingApiParams.putPostData("weatherInfo", JSONObject().apply {
            put("gid", thingApiParams.gid)
            put(
                "lat",
                service!!.currentHome?.lat?.toString() ?: ""
            )
            put(
                "lon",
                service!!.currentHome?.lon?.toString() ?: ""
            )
        }.toString())
        thingApiParams.putPostData("kitNameVersion", kitVersion)
        // Boolean compareTo orders false before true, so grid style sends 0 and any other style
        // sends 1.
        thingApiParams.putPostData("oldDisplayStyle", isGrid.not().compareTo(false))
        BusinessHelper.addCloudApiVersionParam(thingApiParams)
        BusinessHelper.addExtParam(thingApiParams)
        BusinessHelper.addSpacePanelModelIdParam(service!!, thingApiParams.gid, thingApiParams)
        BusinessHelper.addIsGrayParam(thingApiParams)

        asyncRequest(
            thingApiParams,
            HomeSyncCardInfo::class.java,
            object : Business.ResultListener<HomeSyncCardInfo?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: HomeSyncCardInfo?,
                    apiName: String?
                ) {
                    listener.onFailure(bizResponse, null, apiName)
                    // Init sync is marked finished even on failure, after the listener has been
                    // told.
                    onCardInitSyncFinished()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: HomeSyncCardInfo?,
                    apiName: String?
                ) {
                    // Here the finished mark comes before saving, filtering and the listener call,
                    // the reverse of the order on the failure path.
                    onCardInitSyncFinished()
                    bizResult?.let {
                        DiyHomeConfig.saveHomeDiyConfig(gid, it.isFollowDiyHomeDefault)
                    }
                    removeRoomCardIfNotSupportRoomManage(bizResult)
                    removeCardIfNotSupport(bizResult)
                    listener.onSuccess(bizResponse, bizResult?.list as ArrayList<HomeCardData>?, apiName)
                }
            })
    }


    /**
     * 移除卡片
     * @param id 卡片id
     * @param listener 结果回调
     */
    fun removeCard(id: Long, listener: SimpleCallback<Boolean>) {
        val thingApiParams: ThingApiParams = ApiParams("m.life.app.home.page.card.delete", "1.1")
        thingApiParams.setGid(service!!.currentHomeId)
        thingApiParams.putPostData("spaceId", thingApiParams.gid)
        thingApiParams.putPostData("cardId", id)
        // The reply is read as a Boolean and delivered through SimpleCallbackWrapper.
        asyncRequestBoolean(thingApiParams, SimpleCallbackWrapper(listener))
    }
}
