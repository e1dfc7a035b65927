package com.calverex.smart.family.usecase.interf

/**
 * A family use case: its owner releases it with onDestroy when done.
 */
interface BaseUseCase {
    fun onDestroy()
}
