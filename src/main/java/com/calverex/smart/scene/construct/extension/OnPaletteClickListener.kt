package com.calverex.smart.scene.construct.extension

/**
 * scene palette item click listener
 */
interface OnPaletteClickListener {
    /**
     * scene palette item clicked
     *
     * @param color         color of the clicked palette item
     * @param position      the position of item in list
     */
    fun onPaletteClick(color: String, position: Int)
}
