/*
 * Maps a scene between the app's NormalScene model and a row of `scenesFts`. `of` builds a row
 * from a scene at a given list position, turning conditions, preconditions and actions into the
 * database's element types through a JSON round trip, and `toNormalScene` turns them back the same
 * way. Room then stores the list and set columns through TypeConverter. The extra properties
 * expose the same fields under the names that the repositories use.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition

/**
 * One cached scene, a row of the full-text table `scenesFts`; the list columns are stored as JSON
 * through [TypeConverter]. The constructor's order is the one that SceneFstDao_Impl reads rows in.
 */
@Entity(tableName = "scenesFts")
@Fts4
class SceneEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid") var rowid: Int = 0,
    @ColumnInfo(name = "match_type") val matchType: Int = 0,
    @ColumnInfo(name = "sub_match_type") val subMatchType: Int = 0,
    @ColumnInfo(name = "owner_id") val ownerId: String? = null,
    @ColumnInfo(name = "scene_id") val sceneId: String? = null,
    @ColumnInfo(name = "cover_icon") val coverIcon: String? = null,
    @ColumnInfo(name = "name") val name: String? = null,
    @ColumnInfo(name = "conditions") val conditions: List<ConditionEntity>? = null,
    @ColumnInfo(name = "status_conditions") val statusConditions: List<ConditionEntity>? = null,
    @ColumnInfo(name = "display_color") val displayColor: String? = null,
    @ColumnInfo(name = "actions") val actions: List<ActionEntity>? = null,
    @ColumnInfo(name = "enabled") var isEnabled: Boolean = false,
    @ColumnInfo(name = "bound_for_panel") val isBoundForPanel: Boolean = false,
    @ColumnInfo(name = "stick_on_top") val isStickOnTop: Boolean = false,
    @ColumnInfo(name = "bound_for_wifi_panel") val isBoundForWifiPanel: Boolean = false,
    @ColumnInfo(name = "new_local_scene") val isNewLocalScene: Boolean = false,
    @ColumnInfo(name = "local_linkage") val isLocalLinkage: Boolean = false,
    @ColumnInfo(name = "linkage_type") val linkageType: Int? = null,
    @ColumnInfo(name = "arrow_icon_url") val arrowIconUrl: String? = null,
    @ColumnInfo(name = "preconditions") val preConditions: List<PreConditionEntity>? = null,
    @ColumnInfo(name = "panel_type") val panelType: Int = 0,
    @ColumnInfo(name = "disable_time") val disableTime: Long = 0L,
    @ColumnInfo(name = "full_data") val isFullData: Boolean = false,
    @ColumnInfo(name = "roomids") var roomIds: List<String>? = null,
    @ColumnInfo(name = "position") var position: Int = 0,
    @ColumnInfo(name = "outOfWork") val outOfWork: Int = 0,
    @ColumnInfo(name = "rule_genre") val ruleGenre: Int = 0,
    @ColumnInfo(name = "categorys") val categorys: List<String>? = null,
    @ColumnInfo(name = "gw_id") val gwId: String? = null,
    @ColumnInfo(name = "deviceids") val deviceIds: Set<String>? = null,
    @ColumnInfo(name = "has_timer") val hasTimer: Boolean = false,
    @ColumnInfo(name = "rule_source") val ruleSource: Int? = null,
) {

    /** The scene's id, as the pedestal repository names it. */
    val ruleId: String? get() = sceneId

    // A read-write alias of the primary key. The default 0 lets an insert assign a new rowid, and
    // setting it before an update changes which row the update matches.
    var rowId: Int
        get() = rowid
        set(value) {
            rowid = value
        }

    /** The scene's place in its list. */
    val index: Int get() = position

    // Writes the same field that `index` reads and `of` fills; for example, after setSortIndex(3)
    // `index` returns 3 and toNormalScene gives the scene index 3.
    fun setSortIndex(index: Int) {
        position = index
    }

    /** The scene this row keeps; conditions, actions and preconditions go over as their JSON form. */
    fun toNormalScene(): NormalScene = NormalScene().also {
        it.matchType = matchType
        it.subMatchType = subMatchType
        it.ownerId = ownerId
        // relationId also gets owner_id, since `of` stores the given relation id there when there
        // is one; after a round trip the two cannot be told apart.
        it.relationId = ownerId
        it.id = sceneId
        it.coverIcon = coverIcon
        it.name = name
        // `convert` keeps null as null and an empty list as an empty list.
        it.conditions = conditions.convert(SceneCondition::class.java)
        it.statusConditions = statusConditions.convert(SceneCondition::class.java)
        it.displayColor = displayColor
        it.actions = actions.convert(SceneAction::class.java)
        it.isEnabled = isEnabled
        it.isBoundForPanel = isBoundForPanel
        it.isStickyOnTop = isStickOnTop
        it.isBoundForWiFiPanel = isBoundForWifiPanel
        it.isNewLocalScene = isNewLocalScene
        it.isLocalLinkage = isLocalLinkage
        it.arrowIconUrl = arrowIconUrl
        it.preConditions = preConditions.convert(PreCondition::class.java)
        it.panelType = panelType
        it.disableTime = disableTime
        it.isFullData = isFullData
        it.roomIds = roomIds
        // The scene's index is the stored position, not a value read from the scene.
        it.index = position
        it.outOfWork = outOfWork
        it.ruleGenre = ruleGenre
        it.categorys = categorys
        it.deviceIds = deviceIds
    }

    // `convert` serialises any list with fastjson and parses the text back as elements of the
    // given type, matching fields by JSON name, so the model and entity classes need the same
    // property names. `of` takes owner_id from the relationId argument first, then from
    // scene.relationId, then from scene.ownerId. A null ruleGenre becomes 0, and position is the
    // index argument, not the scene's own index.
    companion object {
        /** A list of one of the model's or the database's element types in the other's form. */
        fun <T> List<*>?.convert(type: Class<T>): MutableList<T>? = this?.let { JSON.parseArray(JSON.toJSONString(it), type) }

        /** The row for [scene] at [index] in its list, under the scene's own or the given relation. */
        fun of(scene: NormalScene, index: Int, relationId: String? = null): SceneEntity = SceneEntity(
            matchType = scene.matchType,
            subMatchType = scene.subMatchType,
            ownerId = relationId ?: scene.relationId ?: scene.ownerId,
            sceneId = scene.id,
            coverIcon = scene.coverIcon,
            name = scene.name,
            conditions = scene.conditions.convert(ConditionEntity::class.java),
            statusConditions = scene.statusConditions.convert(ConditionEntity::class.java),
            displayColor = scene.displayColor,
            // through the database's own converter, which reads an action with an id (see toActionList)
            actions = scene.actions?.let { TypeConverter().toActionList(JSON.toJSONString(it)) },
            isEnabled = scene.isEnabled,
            isBoundForPanel = scene.isBoundForPanel,
            isStickOnTop = scene.isStickyOnTop,
            isBoundForWifiPanel = scene.isBoundForWiFiPanel,
            isNewLocalScene = scene.isNewLocalScene,
            isLocalLinkage = scene.isLocalLinkage,
            arrowIconUrl = scene.arrowIconUrl,
            preConditions = scene.preConditions.convert(PreConditionEntity::class.java),
            panelType = scene.panelType,
            disableTime = scene.disableTime,
            isFullData = scene.isFullData,
            roomIds = scene.roomIds,
            position = index,
            outOfWork = scene.outOfWork,
            ruleGenre = scene.ruleGenre ?: 0,
            categorys = scene.categorys,
            deviceIds = scene.deviceIds,
        )
    }
}
