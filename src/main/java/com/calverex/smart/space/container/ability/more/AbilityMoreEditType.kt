package com.calverex.smart.space.container.ability.more

/**
 * The more-abilities page's mode: showing the space's abilities, or editing their names.
 */
enum class AbilityMoreEditType {
    NORMAL,
    EDIT,
}
