package com.calverex.smart.light.scene.core.data

import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.scene.api.exception.ErrorException

/** A failed cloud answer as the exception that the light-scene repositories throw. */
fun BusinessResponse?.toBusinessException(): ErrorException = ErrorException(this?.errorCode, this?.errorMsg)
