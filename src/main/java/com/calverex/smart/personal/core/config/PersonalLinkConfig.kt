package com.calverex.smart.personal.core.config

/**
 * The personal centre's entries whose link and visibility the "personcenter:config" path may
 * override; [key] is the entry's name there.
 */
enum class PersonalLinkConfig(val key: String) {
    CUSTOMER_SERVICE("customerService"),
    FAMILY_MANAGER("familyManager"),
    HELP_CENTER("helpCenter"),
    MESSAGE_CENTER("messageCenter"),
    MORE_SERVICE("moreService"),
    SETTING("setting")
}
