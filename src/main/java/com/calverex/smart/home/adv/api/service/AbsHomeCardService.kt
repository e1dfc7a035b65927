/*
 * Declares the network calls for home cards: list, add, delete and query cards, and fetch the
 * entries that can be added. Each call reports back asynchronously through a
 * Business.ResultListener typed to its result, which is HomeSyncCardInfo, raw JSONObject, Boolean
 * or a list of AddEntryBean. The home is identified as a Long gid, a String homeId or a String
 * spaceId, depending on the call.
 */
package com.calverex.smart.home.adv.api.service

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.CardAddInfo
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean

abstract class AbsHomeCardService : MicroService() {

    abstract fun getHomeCardList(gid: Long, listener: Business.ResultListener<HomeSyncCardInfo>)

    abstract fun addHomeCard(spaceId: String, cardAdds: MutableList<CardAddInfo>, listener: Business.ResultListener<JSONObject>)

    abstract fun deleteHomeCard(spaceId: String, cardId: Long, listener: Business.ResultListener<Boolean>)

    abstract fun getCardDataList(homeId: String, listener: Business.ResultListener<ArrayList<AddEntryBean>>)

    abstract fun queryHomeCard(spaceId: String, contentId: String, cardType: Int, listener: Business.ResultListener<JSONObject>)
}
