package com.calverex.smart.scene.construct.extension

/**
 * scene icon item click listener
 */
interface OnIconClickListener {
    /**
     * scene icon item clicked
     *
     * @param imageUri      image uri of the clicked scene icon item
     * @param position      the position of item in list
     */
    fun onIconClick(imageUri: String, position: Int)
}
