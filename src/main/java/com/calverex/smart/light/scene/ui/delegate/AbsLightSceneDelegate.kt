package com.calverex.smart.light.scene.ui.delegate

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.listener.LightRoomSceneAdapterListener

/**
 * Base for all row delegates of the room scene adapter; the adapter sets listener before adding
 * each delegate.
 */
abstract class AbsLightSceneDelegate<I : ILightSceneEntity, VH : RecyclerView.ViewHolder>() :
    AbsListItemAdapterDelegate<I, ILightSceneEntity, VH>() {
    var listener: LightRoomSceneAdapterListener? = null
}
