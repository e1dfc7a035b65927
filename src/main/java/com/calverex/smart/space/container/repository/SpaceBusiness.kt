/*
 * Builds network requests for space panels and ability edits on the Business base class, sending
 * each with an API name and a version, and returns every result only through a ResultListener. The
 * suspend variants switch to Dispatchers.IO before building and sending. getSpacePaneAsync sends
 * on the caller's thread, and postData sends a request described entirely by the caller.
 */
package com.calverex.smart.space.container.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.space.api.bean.ISpaceAPI
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.SpacePanelBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpaceBusiness : Business(), ISpaceAPI {

    /**
     * 拉取空间能力卡片集合
     */
    private fun fetchSpacePanelList(
        spaceId: Long,
        roomIdList: List<String>,
        resultListener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        val apiParams = ApiParams(apiSpacePanelList, "1.0")
        apiParams.putPostData("spaceId", spaceId)
        apiParams.putPostData("roomIdList", roomIdList)
        // Fixed panel model id that callers cannot choose.
        apiParams.putPostData("spacePanelModelId", "appSpacePanelPublic")
        asyncArrayList(apiParams, SpacePanelBean::class.java, resultListener)
    }

    override suspend fun editSpaceAbilityView(
        list: List<SpaceAbilityEditRequest>,
        resultListener: ResultListener<Boolean>
    ) {
        withContext(Dispatchers.IO) {
            val apiParams = ApiParams(apiSpaceAbilityViewEdit, "1.0")
            // The whole list is sent as one JSON string in the field input, not as separate
            // fields.
            apiParams.putPostData("input", JSON.toJSONString(list))
            asyncRequest(apiParams, Boolean::class.java, resultListener)
        }
    }

    override fun getSpacePaneAsync(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        fetchSpacePanelList(spaceId, roomIdList, listener)
    }

    override suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        resultListener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        withContext(Dispatchers.IO) {
            fetchSpacePanelList(spaceId, roomIdList, resultListener)
        }
    }

    override suspend fun postData(
        params: Triple<String?, HashMap<String, Any>, String?>,
        listener: ResultListener<Boolean>
    ) {
        withContext(Dispatchers.IO) {
            // The Triple holds the API name first, the post fields second and the version third,
            // e.g. (name, {a=1}, "1.0") posts field a=1 with version 1.0.
            val apiParams = ApiParams(params.first, params.third)
            // Each map entry becomes one post field, and an empty map sends none.
            params.second.forEach {
                apiParams.putPostData(it.key, it.value)
            }
            asyncRequest(apiParams, Boolean::class.java, listener)
        }
    }
}
