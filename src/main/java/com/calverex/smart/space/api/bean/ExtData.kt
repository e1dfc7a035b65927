package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * Extra data that a space layout card carries; each kind of card extends it with its own fields.
 */
open class ExtData : Serializable
