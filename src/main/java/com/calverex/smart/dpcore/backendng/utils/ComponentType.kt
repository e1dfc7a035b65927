package com.calverex.smart.dpcore.backendng.utils

/**
 * The kinds of component a page loads through ComponentManager.
 */
enum class ComponentType {
    UI_COMPONENT
}
