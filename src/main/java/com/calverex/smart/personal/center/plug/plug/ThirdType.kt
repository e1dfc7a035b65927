package com.calverex.smart.personal.center.plug.plug

/** How many third-party services the personal centre's service row holds: none, one, or more. */
enum class ThirdType {
    NONE,
    SINGLE,
    MORE
}
