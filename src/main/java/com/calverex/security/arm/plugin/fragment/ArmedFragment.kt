package com.calverex.security.arm.plugin.fragment

/** The arm control (disarm, stay, away) is the older security app's fragment. */
typealias ArmedFragment = com.tuya.security.ui.fragment.ArmedFragment
