/*
 * Holds one selectable linkage row: its id, name and colour, checked and switch flags, scene type,
 * geo flag and an optional cover icon.
 */
package com.calverex.smart.scene.action.linkage

import com.calverex.smart.scene.model.constant.SceneType

data class ChooseLinkageData(
    val linkageColor: String,
    val linkageId: String,
    val linkageName: String,
    val checked: Boolean,
    val switch: Boolean,
    val sceneType: SceneType,
    val containGeo: Boolean
) {
    // 封面图标不参与 equals / hashCode / toString
    var coverIcon: String? = null
        /**
         * Only the secondary constructor assigns this, so instances built with the primary
         * constructor keep it null.
         */
        private set

    constructor(
        linkageColor: String,
        linkageId: String,
        linkageName: String,
        checked: Boolean,
        switch: Boolean,
        sceneType: SceneType,
        containGeo: Boolean,
        coverIcon: String?
    ) : this(linkageColor, linkageId, linkageName, checked, switch, sceneType, containGeo) {
        this.coverIcon = coverIcon
    }
}
