package com.calverex.sdk.scene.utils

import com.calverex.smart.home.sdk.bean.scene.SceneBean
import com.calverex.smart.scene.model.NormalScene

/** Turns the newer scene model into the home SDK's [SceneBean] that the older scene screens read. */
object CovertCompatUtil {

    /**
     * A [SceneBean] with [normalScene]'s fields. With [withDetail] the bean also carries the
     * scene's conditions, actions and preconditions (as the same lists, not copies); without it
     * only the scene's header. A null scene gives an empty bean.
     */
    @JvmStatic
    fun normalSceneToSceneBean(normalScene: NormalScene?, withDetail: Boolean): SceneBean {
        val bean = SceneBean()
        val scene = normalScene ?: return bean
        bean.id = scene.id
        bean.name = scene.name
        bean.isEnabled = scene.isEnabled
        bean.isStickyOnTop = scene.isStickyOnTop
        bean.matchType = scene.matchType
        bean.subMatchType = scene.subMatchType
        bean.isBoundForPanel = scene.isBoundForPanel
        bean.isBoundForWiFiPanel = scene.isBoundForWiFiPanel
        bean.isLocalLinkage = scene.isLocalLinkage
        bean.isNewLocalScene = scene.isNewLocalScene
        bean.ruleGenre = scene.ruleGenre
        bean.coverIcon = scene.coverIcon
        bean.displayColor = scene.displayColor
        bean.disableTime = scene.disableTime
        bean.panelType = scene.panelType
        bean.arrowIconUrl = scene.arrowIconUrl
        bean.ownerId = scene.ownerId
        bean.roomIds = scene.roomIds
        bean.ruleSource = scene.ruleSource
        if (withDetail) {
            bean.conditions = scene.conditions
            bean.actions = scene.actions
            bean.preConditions = scene.preConditions
        }
        return bean
    }
}
