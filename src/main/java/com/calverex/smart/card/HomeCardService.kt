/*
 * Each method builds an ApiParams for one cloud API name and version, sets its gid, adds the post
 * fields and hands it to the shared Business, which runs it asynchronously and reports to the
 * listener. The methods differ in how the answer is parsed: a typed bean, a raw JSONObject, a
 * Boolean or a list of beans. String space or home ids are also parsed for the gid; a non-numeric
 * one gives gid 0, while the string itself is still posted.
 */
package com.calverex.smart.card

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.adv.api.bean.CardAddInfo
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.service.AbsHomeCardService

/**
 * The home page cards on the cloud (registered for AbsHomeCardService): the scene detail adds its
 * scene's card to the home, asks for it and deletes it; the home's card list as the home page loads it.
 */
class HomeCardService : AbsHomeCardService() {

    /**
     * One Business instance serves every request this service makes.
     */
    private val business = Business()

    override fun getHomeCardList(gid: Long, listener: Business.ResultListener<HomeSyncCardInfo>) {
        val params = ApiParams("m.life.app.home.page.card.list", "2.9")
        params.setGid(gid)
        params.putPostData("gid", gid)
        // cardTypes is always sent as the single value "diyHome".
        params.putPostData("cardTypes", "diyHome")
        business.asyncRequest(params, HomeSyncCardInfo::class.java, listener)
    }

    override fun addHomeCard(spaceId: String, cardAdds: MutableList<CardAddInfo>, listener: Business.ResultListener<JSONObject>) {
        val params = ApiParams("m.life.app.home.page.card.add", "1.4")
        // "12345" gives gid 12345; "", "abc" or a value beyond Long's range gives 0.
        params.setGid(spaceId.toLongOrNull() ?: 0L)
        params.putPostData("spaceId", spaceId)
        // Posted as a JSON array string, one object per CardAddInfo in list order with its type,
        // style and content id; an empty list posts "[]".
        params.putPostData("cardAdds", JSONArray().apply {
            cardAdds.forEach {
                add(JSONObject().apply {
                    put("cardType", it.cardType)
                    put("cardStyle", it.cardStyle)
                    put("cardContentId", it.cardContentId)
                })
            }
        }.toJSONString())
        business.asyncRequest(params, listener)
    }

    override fun deleteHomeCard(spaceId: String, cardId: Long, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams("m.life.app.home.page.card.delete", "1.1")
        params.setGid(spaceId.toLongOrNull() ?: 0L)
        params.putPostData("spaceId", spaceId)
        params.putPostData("cardId", cardId)
        // The answer is read as a Boolean rather than a JSON object.
        business.asyncRequestBoolean(params, listener)
    }

    override fun getCardDataList(homeId: String, listener: Business.ResultListener<ArrayList<AddEntryBean>>) {
        val params = ApiParams("m.life.app.home.page.card.entry.list", "1.0")
        params.setGid(homeId.toLongOrNull() ?: 0L)
        params.putPostData("homeId", homeId)
        // Each element of the answer's array is parsed into an AddEntryBean.
        business.asyncArrayList(params, AddEntryBean::class.java, listener)
    }

    override fun queryHomeCard(spaceId: String, contentId: String, cardType: Int, listener: Business.ResultListener<JSONObject>) {
        val params = ApiParams("m.life.app.home.page.card.query", "1.0")
        params.setGid(spaceId.toLongOrNull() ?: 0L)
        params.putPostData("spaceId", spaceId)
        params.putPostData("contentId", contentId)
        // cardType is posted as a number, while contentId stays a string; the answer comes back as
        // a raw JSONObject.
        params.putPostData("cardType", cardType)
        business.asyncRequest(params, listener)
    }
}
