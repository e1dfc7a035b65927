package com.calverex.smart.personal.core.config

/**
 * How the user may change the avatar, from the pack config's portrait_edit_mode.
 */
enum class UserAvatarMode {
    TAKE_PHOTO,
    DEFAULT_ICON,
    DISABLE
}
