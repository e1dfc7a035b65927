package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData

/**
 * The extra data of a single ability card; the card reads none beyond its ability.
 */
class SingleExtData : ExtData()
