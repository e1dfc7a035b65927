/*
 * Holds the Room migrations for the scene database, each a top-level Migration that moves the
 * schema up exactly one version, from 1 to 10. Room chains them, so an install at version 4 that
 * opens at version 10 runs 4→5, 5→6 and onward through 9→10 in turn. The 1→2 step adds a regular
 * table, and the 3→4 step only empties scenesFts. Each other step rebuilds the FTS4 table
 * scenesFts under a temporary name with one or more new columns, copies every row across with a
 * fixed default for each new column, drops the old table and renames the new one into place. Every
 * migrate logs its start and finish with L.w under one shared tag.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calverex.smart.android.common.utils.L

/**
 * Creates familyFts as an ordinary table, not a virtual one: three NOT NULL integer columns with
 * home_id as the primary key, so two rows with the same home_id cannot exist. IF NOT EXISTS lets
 * the statement pass when the table is already there, instead of failing the upgrade.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 1 to 2")

        database.execSQL("CREATE TABLE IF NOT EXISTS `familyFts` (`home_id` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `is_new_cycle` INTEGER NOT NULL, PRIMARY KEY(`home_id`))")

        L.w("SceneDbMigrate_5X0", "scene db migrate from 1 to 2 finish. Create table familyFts")
    }
}

/**
 * Adds linkage_type to scenesFts. SQLite virtual tables such as FTS4 cannot take ALTER TABLE ADD
 * COLUMN, so this step and the later column-adding steps copy the table instead.
 */
val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 2 to 3")

        // The new column sits 15th, between local_linkage and arrow_icon_url, not at the end. FTS4
        // columns carry no declared types, so the column list is the whole schema.
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `position`, `outOfWork`)")

                // INSERT ... SELECT pairs columns by position, not by name. Both lists here have
                // 22 entries, and the literal 0 stands in the 15th slot of the SELECT, so each
                // copied row gets linkage_type = 0. Shifting the literal by one place would put
                // values into the wrong columns without any error.
                database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `position`, `outOfWork`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, 0, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `position`, `outOfWork` FROM `scenesFts`")

        // The drop runs only after the copy, because execSQL throws on a failed statement and the
        // old table is then left in place. It must also come before the rename, since the name
        // scenesFts has to be free for the rename to succeed.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 2 to 3 finish. Add column linkage_type: use 0 as default.")
    }
}

/**
 * Clears every row from scenesFts but keeps its 22-column schema. In a chain that also runs 4→5,
 * the next copy step then finds no rows to move.
 */
val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 3 to 4")

        // DELETE with no WHERE clause drops all content rows. It needs no table rebuild because
        // the schema does not change.
        database.execSQL("DELETE FROM `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 3 to 4 finish. Delete from sceneFts.")
    }
}

/**
 * Adds roomids to scenesFts through the same copy, drop and rename sequence.
 */
val MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 4 to 5")

        // roomids is placed 21st, just before position. This pushes position and outOfWork to
        // slots 22 and 23 of the 23-column table.
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`)")

        // The quoted '[]' in the 21st SELECT slot is a text literal, so each migrated row gets the
        // two-character string [] in roomids rather than NULL.
        database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, '[]', `position`, `outOfWork` FROM `scenesFts`")

        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 4 to 5 finish. Add column roomids: use '[]' as default.")
    }
}

/**
 * Adds rule_genre as the last column, giving 24 columns in total.
 */
val MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 5 to 6")

        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`)")

        // The trailing 0 lines up with rule_genre, the 24th entry in both lists. All earlier
        // columns are copied unchanged.
        database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, 0 FROM `scenesFts`")

        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 5 to 6 finish. Add column rule_genre: use 0 as default.")
    }
}

/**
 * Adds four columns at once: sub_match_type, status_conditions, categorys and gw_id. The table
 * grows from 24 to 28 columns.
 */
val MIGRATION_6_7: Migration = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 6 to 7")

        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`)")

        // The four trailing literals map in order. sub_match_type gets 1, and status_conditions,
        // categorys and gw_id each get NULL. Reordering either list without reordering the other
        // would swap these defaults between columns.
        database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, 1, NULL, NULL, NULL FROM `scenesFts`")

        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 6 to 7 finish. Add column sub_match_type: use 1 as default, status_conditions: use null as default, categorys: use null as default, gw_id: use null as default.")
    }
}

/**
 * Adds deviceids as the 29th column.
 */
val MIGRATION_7_8: Migration = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 7 to 8")

        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`)")

        // deviceids is filled with the text '[]', the same empty-list string that 4→5 uses for
        // roomids, not with NULL.
        database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, '[]' FROM `scenesFts`")

        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 7 to 8 finish. Add column deviceids: use '[]' as default.")
    }
}

/**
 * Adds has_timer as the 30th column.
 */
val MIGRATION_8_9: Migration = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 8 to 9")

        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, `has_timer`)")

        // The final 0 is the has_timer value for every copied row. The other 29 columns are copied
        // as they are.
        database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, `has_timer`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, 0 FROM `scenesFts`")

        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 8 to 9 finish. Add column has_timer: use 0 as default.")
    }
}

/**
 * Adds rule_source, which gives scenesFts its version-10 shape of 31 columns, with rule_source
 * last.
 */
val MIGRATION_9_10: Migration = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w("SceneDbMigrate_5X0", "scene db migrate from 9 to 10")

        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, `has_timer`, `rule_source`)")

        // Both column lists have 31 entries, and the final NULL fills rule_source. Only columns
        // added after this step may be left out of a later copy, because every existing column has
        // to appear in both lists to survive the rebuild.
        database.execSQL("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, `has_timer`, `rule_source`) SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, `has_timer`, NULL FROM `scenesFts`")

        // As in every rebuild step, the drop comes after the copy and before the rename. This
        // sequence leaves exactly one table named scenesFts once the step completes.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w("SceneDbMigrate_5X0", "scene db migrate from 9 to 10 finish. Add column rule_source: use NULL as default.")
    }
}
