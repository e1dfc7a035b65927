package com.calverex.smart.scene.home.manual

/**
 * The delay option value
 * @property optionSeconds The option delay second
 * @property lastSelection Whether it is the flexible option
 * @property selecting Whether it is the selected option
 *
 */
data class DelayOption(val optionSeconds: Int, val lastSelection: Boolean, val selecting: Boolean)
