/*
 * Renders a mixed list of light-scene entities through delegates and applies list updates
 * asynchronously, using LightSceneRoomSceneDiffCallback to compare items. The init block gives
 * every delegate the same listener, registers them with the delegates manager and then records the
 * view type the manager gave the list delegate. Each time a holder of that view type is created,
 * the adapter registers itself on the SDK event bus. From then on, onEvent writes incoming
 * brightness percentages into the current items.
 */
package com.calverex.smart.light.scene.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.ui.delegate.AbsLightSceneDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneCreateOnOffDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneEmptyDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneExperienceDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneListDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneMoreDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneSwitchDelegate
import com.calverex.smart.light.scene.ui.delegate.LightSceneTitleDelegate
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneListEntity
import com.calverex.smart.light.scene.ui.listener.LightRoomSceneAdapterListener
import com.calverex.smart.light.scene.ui.model.LightSceneBrightEventModel
import com.calverex.smart.sdk.ThingSdk

class LightSceneRoomSceneAdapter(listener: LightRoomSceneAdapterListener) :
    AsyncListDifferDelegationAdapter<ILightSceneEntity>(LightSceneRoomSceneDiffCallback()) {

    /**
     * View type of LightSceneListDelegate, read back from the manager after registration so
     * onCreateViewHolder can recognise scene-list rows.
     */
    val listViewType: Int

    init {
        val listDelegate = LightSceneListDelegate()
        val delegates = listOf<AbsLightSceneDelegate<*, *>>(
            LightSceneCreateOnOffDelegate(),
            LightSceneEmptyDelegate(),
            LightSceneExperienceDelegate(),
            listDelegate,
            LightSceneSwitchDelegate(),
            LightSceneTitleDelegate(),
            LightSceneMoreDelegate()
        )
        // Each delegate gets the listener before it is added, so every row type reports to the
        // same LightRoomSceneAdapterListener.
        delegates.forEach {
            it.listener = listener
            delegatesManager.addDelegate(it)
        }
        listViewType = delegatesManager.getViewType(listDelegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Listen for brightness events once a scene list holder is created
        if (listViewType == viewType){
            L.i("hasSameContent","register init ======>>>>>")
            ThingSdk.getEventBus().register(this)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * For every list entity, sets brightPercent on the bean at position model.index. For example,
     * index 2 and percent 40 changes the third detail of each list to 40, and an index past a
     * list's end changes nothing in that list. Beans are changed in place and no new list is
     * submitted here.
     */
    fun onEvent(model: LightSceneBrightEventModel) {
        L.i("hasSameContent","onEvent===>${JSON.toJSONString(model)}")
        items.forEach { iLightSceneEntity ->
            if (iLightSceneEntity is ILightSceneListEntity) {
                iLightSceneEntity.list?.forEachIndexed { index, iLightSceneDetailEntity ->
                    if (index == model.index) {
                        iLightSceneEntity.list?.get(index)?.item?.brightPercent = model.percent
                    }
                }
            }
        }
    }
}
