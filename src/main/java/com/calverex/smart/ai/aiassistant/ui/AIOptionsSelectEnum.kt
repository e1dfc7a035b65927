/*
 * Gives each selectable option a fixed integer code held in value.
 */
package com.calverex.smart.ai.aiassistant.ui

enum class AIOptionsSelectEnum (val value: Int){
    TAKE_PHOTO(0),
    PHOTO_GALLERY(1),
    INTERNET_ENABLE(2),
}
