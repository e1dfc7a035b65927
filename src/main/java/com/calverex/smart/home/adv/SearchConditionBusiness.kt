package com.calverex.smart.home.adv

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.adv.api.bean.SearchConditionBean

/**
 * The cloud's device search conditions of a home (its rooms, device categories, control modes and
 * device sources), which the device filter offers. The API's name is a choice: no file names it.
 */
class SearchConditionBusiness : Business() {

    fun getAllSearchConditions(homeId: Long, listener: ResultListener<SearchConditionBean>) {
        val params = ApiParams(API_SEARCH_CONDITIONS, "1.0")
        params.setGid(homeId)
        params.putPostData("homeId", homeId)
        asyncRequest(params, SearchConditionBean::class.java, listener)
    }

    private companion object {
        const val API_SEARCH_CONDITIONS = "m.life.app.search.condition.get"
    }
}
