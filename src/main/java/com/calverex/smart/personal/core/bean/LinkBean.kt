package com.calverex.smart.personal.core.bean

/**
 * A personal centre entry's link and whether it shows.
 */
class LinkBean(var link: String? = null, var isShow: Boolean = true)
