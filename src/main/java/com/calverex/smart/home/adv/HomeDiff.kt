package com.calverex.smart.home.adv

/**
 * Payload keys telling a card which part changed, so it can rebind just that part instead of the
 * whole card.
 */
class HomeDiff {
    companion object {
        const val ICON_CHANGED = "icon_changed"
        const val SUBTITLE_CHANGED = "subtitle_changed"
        const val NAME_CHANGED = "name_changed"
        const val TEMP_CHANGED = "temp_changed"
        const val ICON_RES_CHANGED = "icon_res_changed"
        const val HAS_TIMER_CHANGED = "has_timer_changed"
        const val BACKGROUND_CHANGED = "background_changed"
        const val ROOM_HINT_CHANGED = "room_hint_changed"
        const val NO_DISTURB_DATA_CHANGED = "no_disturb_data_changed"
        const val TEMP_UNIT_CHANGED = "temp_unit_changed"
        const val DP_DASHBOARD_DATA_CHANGED = "dp_dashboard_data_changed"
        /**
         * Stored strings differ from the constant names; compare by constant, not by spelled-out
         * text.
         */
        const val ROOM_DEVICE_PAGE_CHANGED = "device_page_changed";
        const val ROOM_DEVICES_CHANGED = "room_devices_changed";
        const val ROOM_DEVICE_CONTENT_CHANGED = "device_content_page_changed";

        /**
         * Three separate keys let each air slot be refreshed on its own.
         */
        const val AIR_1_CHANGED = "air_1_changed";
        const val AIR_2_CHANGED = "air_2_changed";
        const val AIR_3_CHANGED = "air_3_changed";

        /**
         * Mini program keys split detail fields from other fields so each is refreshed
         * independently.
         */
        const val MINI_PROGRAM_DETAIL_TODAY_POWER_CHANGED = "mini_program_detail_today_power_changed"
        const val MINI_PROGRAM_DETAIL_LOW_CARBON_DATA_CHANGED =
            "mini_program_detail_low_carbon_data_changed"
        const val MINI_PROGRAM_DETAIL_AI_REMIND_DATA_CHANGED =
            "mini_program_detail_ai_remind_data_changed"
        const val MINI_PROGRAM_DETAIL_SPACE_DATA_CHANGED = "mini_program_detail_space_data_changed"
        const val MINI_PROGRAM_DETAIL_TEMP_CHANGED = "mini_program_detail_temp_changed"
        const val MINI_PROGRAM_DETAIL_HUM_CHANGED = "mini_program_detail_hum_changed"
        const val MINI_PROGRAM_OTHER_ICON_CHANGED = "mini_program_other_icon_changed"
        const val MINI_PROGRAM_OTHER_CARDNAME_CHANGED = "mini_program_other_cardname_changed"
        const val MINI_PROGRAM_OTHER_DESC_CHANGED = "mini_program_other_desc_changed"
        const val MINI_PROGRAM_CODE_CHANGED = "mini_program_code_changed"
    }
}
