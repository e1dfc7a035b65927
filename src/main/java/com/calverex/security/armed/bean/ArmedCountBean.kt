package com.calverex.security.armed.bean

/** A mode's countdown ("1" stay, "2" away, "4" alarm; seconds) is the older security app's bean. */
typealias ArmedCountBean = com.tuya.security.armed.bean.ArmedCountBean
