/*
 * Contract for space-ability calls that hand results to Business.ResultListener callbacks, with
 * default API name strings for the ability-view edit and panel-list endpoints. The panel list
 * comes as a suspend call and as a non-suspend Async call taking the same arguments.
 */
package com.calverex.smart.space.api.bean

import com.calverex.smart.android.network.Business

interface ISpaceAPI {

    val apiSpaceAbilityViewEdit: String get() = "m.life.smart.space.ability.view.edit"
    suspend fun editSpaceAbilityView(request: List<SpaceAbilityEditRequest>, listener: Business.ResultListener<Boolean>)

    suspend fun postData(params: Triple<String?, HashMap<String, Any>, String?>,
                         listener: Business.ResultListener<Boolean>)

    val apiSpacePanelList: String get() = "m.life.app.space.panel.list"
    suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    )

    fun getSpacePaneAsync(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    )
}
