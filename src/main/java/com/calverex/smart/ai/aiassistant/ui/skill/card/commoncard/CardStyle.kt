package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard

/**
 * Each style string is the key that selects a card layout, so changing one breaks matching against
 * incoming card data.
 */
enum class CardStyle(val style:String) {
    COMMON_STYLE_1("commonCard-1"),
    AI_MEMO("memo"),
    SCENE_CREATE("scene_create"),
    SCENE_MANAGER("scene_manage"),
    HOME_MANAGER("home-manage"),
    ROOM_MANAGER("room-manage"),
    HOME_LOCATION_SETTING("home-location-setting"),
    TODOS("todos"),
    AI_SCENE_INSTANCE("scene_instance"),
}
