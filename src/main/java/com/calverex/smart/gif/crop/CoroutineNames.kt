package com.calverex.smart.gif.crop

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine library's IO dispatcher under the name that the GIF processing calls. */
internal fun Dispatchers.io(): CoroutineDispatcher = Dispatchers.IO
