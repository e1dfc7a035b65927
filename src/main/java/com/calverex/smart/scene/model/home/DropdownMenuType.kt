package com.calverex.smart.scene.model.home

/**
 * The entries of the scene home's top-right menu, in menu order (listeners map a clicked index
 * to the constant of that position).
 */
enum class DropdownMenuType {
    SCENE_MANAGER,
    SCENE_LOG
}
