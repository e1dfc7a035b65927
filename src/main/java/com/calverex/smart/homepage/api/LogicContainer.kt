package com.calverex.smart.homepage.api

/**
 * the container which can load divergent bussiness logic block
 * like edit mode, smart desk mode...
 * [BaseLogicBlock]
 */
interface LogicContainer {
    /**
     * type names the block group to load, such as an edit mode.
     */
    fun attachLogic(type: String)
    fun detachLogic(type: String)
}
