package com.calverex.smart.gif.crop

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine library's IO dispatcher under the short name that the GIF processing calls. */
internal fun Dispatchers.b(): CoroutineDispatcher = Dispatchers.IO
