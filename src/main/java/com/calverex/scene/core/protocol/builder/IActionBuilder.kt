package com.calverex.scene.core.protocol.builder

/**
 * Builds one scene action (an ActionBase) from the values it was given, as the linkage rule
 * factory's action creators take it.
 */
interface IActionBuilder {
    fun build(): Any
}
