/*
 * Casts each element of an untyped flow to Trait and emits the suspending block's result; a null
 * or non-Trait element makes the cast throw.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Trait
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

internal fun Flow<Any?>.transformTrait(
    block: suspend (Trait) -> Any?
): Flow<Any?> {
    return this.transform {
        emit(block(it  as Trait))
    }
}
