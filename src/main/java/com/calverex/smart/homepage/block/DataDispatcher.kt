package com.calverex.smart.homepage.block

/**
 * Takes the data that a block dispatches and hands it to the block's observers.
 */
interface DataDispatcher {
    fun dispatchData(blockName: String, data: Any)

    /** The blocks' name for [dispatchData]. */
    fun dispatch(blockName: String, data: Any) = dispatchData(blockName, data)
}
