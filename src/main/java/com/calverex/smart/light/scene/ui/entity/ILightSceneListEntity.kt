/*
 * Row entity holding a room's list of scene details, compared by the differ. Identity is the pair
 * of roomTab and roomId. Content is checked first per index on each detail's displayColor and
 * background, then on the room fields and whole-list equality. diff never produces a payload, so a
 * content change rebinds the whole row.
 */
package com.calverex.smart.light.scene.ui.entity

import com.calverex.smart.android.common.utils.L

interface ILightSceneListEntity : ILightSceneEntity, ILightSceneDiff {
    val list: List<ILightSceneDetailEntity>?
    val roomId: Long
    val roomTab: Boolean
    val isExpired: Boolean
    val isHide: Boolean
    override fun hasSameContent(any: Any?): Boolean {
        if (any !is ILightSceneListEntity) {
            return false
        }
        L.i("hasSameContent", "LightSceneListEntity hasSameContent")
        // The per-index check runs only when both lists are non-empty and of equal size. For
        // example, with two lists of 3 details where index 1 has a different background, the
        // method returns false at once. With sizes 3 and 4 the loop is skipped and the list
        // equality below decides.
        if (list.isNullOrEmpty().not() && any.list.isNullOrEmpty().not() && list!!.size == any.list!!.size) {
            list?.forEachIndexed { index, iLightSceneDetailEntity ->
                val entityItem = iLightSceneDetailEntity.item
                val anyEntityItem = any.list!![index].item
                if (entityItem.displayColor != anyEntityItem.displayColor || entityItem.background != anyEntityItem.background) {
                    L.i("hasSameContent", "LightSceneListEntity return false")
                    return false
                }
            }
        }
        // list == any.list relies on the equals of the detail entities. Two null lists compare
        // equal here.
        return (roomTab == any.roomTab
                && roomId == any.roomId
                && list == any.list
                && isExpired == any.isExpired
                && isHide == any.isHide)
    }

    override fun diff(any: Any?): Any? {
        return null
    }

    /**
     * The same roomId with a different roomTab counts as a different item, so the differ removes
     * one row and inserts the other.
     */
    override fun isSameObject(any: Any?): Boolean {
        if (any !is ILightSceneListEntity) {
            return false
        }
        return roomTab == any.roomTab && roomId == any.roomId
    }
}
