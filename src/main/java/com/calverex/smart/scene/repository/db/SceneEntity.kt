package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey

/**
 * One cached scene, a row of the full-text table `scenesFts`; the list columns are stored as JSON
 * through [TypeConverter]. The constructor's order is the one that SceneFstDao_Impl reads rows in.
 */
@Entity(tableName = "scenesFts")
@Fts4
class SceneEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid") val rowid: Int = 0,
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
    @ColumnInfo(name = "enabled") val isEnabled: Boolean = false,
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
    @ColumnInfo(name = "roomids") val roomIds: List<String>? = null,
    @ColumnInfo(name = "position") val position: Int = 0,
    @ColumnInfo(name = "outOfWork") val outOfWork: Int = 0,
    @ColumnInfo(name = "rule_genre") val ruleGenre: Int = 0,
    @ColumnInfo(name = "categorys") val categorys: List<String>? = null,
    @ColumnInfo(name = "gw_id") val gwId: String? = null,
    @ColumnInfo(name = "deviceids") val deviceIds: Set<String>? = null,
    @ColumnInfo(name = "has_timer") val hasTimer: Boolean = false,
    @ColumnInfo(name = "rule_source") val ruleSource: Int? = null,
)
