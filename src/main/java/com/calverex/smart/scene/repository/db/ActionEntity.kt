/*
 * Holds one scene action as immutable, mostly nullable fields whose defaults let callers fill in
 * any subset. Instances are built either directly through the primary constructor or by fastjson
 * through the annotated secondary constructor. That constructor matches each JSON key by the name
 * in its JSONField annotation and forwards every value except ruleId to the primary constructor.
 * It then stores ruleId in the only mutable property, so a parsed entity carries its ruleId while
 * one built directly keeps ruleId null until a caller assigns it.
 */
package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.scene.model.action.RelationGroup
import com.calverex.smart.sdk.bean.UiInfo

/**
 * The androidx Keep annotation tells code shrinking not to remove this class, so it survives
 * minification even though JSON binding reaches it only through reflection.
 */
@Keep
data class ActionEntity(
    val id: String? = null,
    val actionExecutor: String? = null,
    val executorProperty: Map<String, Any>? = null,
    val extraProperty: Map<String, Any>? = null,
    val entityId: String? = null,
    val actionDisplay: String? = null,
    val actionDisplayNew: Map<String, List<String>>? = null,
    val devDelMark: Boolean = false,
    val entityName: String? = null,
    val devIcon: String? = null,
    val isDevOnline: Boolean = false,
    val uiid: String? = null,
    val productId: String? = null,
    val productPic: String? = null,
    val deleteDevIcon: String? = null,
    val defaultIconUrl: String? = null,
    val uiInfo: UiInfo? = null,
    val i18nTime: Long = 0L,
    val pid: String? = null,
    val androidUiInfo: UiInfo? = null,
    val relationGroup: RelationGroup? = null
) {
    // Not part of the primary constructor, so it is left out of equals, hashCode, toString and copy.
    var ruleId: String? = null

    /**
     * fastjson uses this constructor because of JSONCreator; it takes the twenty-one
     * primary-constructor values plus ruleId as a twenty-second parameter.
     */
    @JSONCreator
    constructor(
        @JSONField(name = "id") id: String? = null,
        @JSONField(name = "actionExecutor") actionExecutor: String? = null,
        @JSONField(name = "executorProperty") executorProperty: Map<String, Any>? = null,
        @JSONField(name = "extraProperty") extraProperty: Map<String, Any>? = null,
        @JSONField(name = "entityId") entityId: String? = null,
        @JSONField(name = "actionDisplay") actionDisplay: String? = null,
        @JSONField(name = "actionDisplayNew") actionDisplayNew: Map<String, List<String>>? = null,
        @JSONField(name = "devDelMark") devDelMark: Boolean = false,
        @JSONField(name = "entityName") entityName: String? = null,
        @JSONField(name = "devIcon") devIcon: String? = null,
        @JSONField(name = "isDevOnline") isDevOnline: Boolean = false,
        @JSONField(name = "uiid") uiid: String? = null,
        @JSONField(name = "productId") productId: String? = null,
        @JSONField(name = "productPic") productPic: String? = null,
        @JSONField(name = "deleteDevIcon") deleteDevIcon: String? = null,
        @JSONField(name = "defaultIconUrl") defaultIconUrl: String? = null,
        @JSONField(name = "uiInfo") uiInfo: UiInfo? = null,
        @JSONField(name = "i18nTime") i18nTime: Long = 0L,
        @JSONField(name = "pid") pid: String? = null,
        @JSONField(name = "androidUiInfo") androidUiInfo: UiInfo? = null,
        @JSONField(name = "relationGroup") relationGroup: RelationGroup? = null,
        @JSONField(name = "ruleId") ruleId: String? = null
    ) : this(
        id,
        actionExecutor,
        executorProperty,
        extraProperty,
        entityId,
        actionDisplay,
        actionDisplayNew,
        devDelMark,
        entityName,
        devIcon,
        isDevOnline,
        uiid,
        productId,
        productPic,
        deleteDevIcon,
        defaultIconUrl,
        uiInfo,
        i18nTime,
        pid,
        androidUiInfo,
        relationGroup
    ) {
        // The property initializer sets ruleId to null while the primary constructor runs, and
        // this body runs afterwards, so the parsed value is the one that remains.
        this.ruleId = ruleId
    }
}
