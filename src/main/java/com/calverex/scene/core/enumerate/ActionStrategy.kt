/*
 * Lists the ways dp actions are issued; each strategy string equals its constant's name.
 */
package com.calverex.scene.core.enumerate

enum class ActionStrategy(val strategy: String) {

    /**
     * 只下发边沿触发的dp
     */
    EDGE("EDGE"),

    /**
     * 一直下发dp
     */
    REPEAT("REPEAT"),

    /**
     * 限流的方式
     */
    LIMITED("LIMITED")

}
