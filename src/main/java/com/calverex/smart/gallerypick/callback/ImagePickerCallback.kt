package com.calverex.smart.gallerypick.callback

/**
 * Hears the result of an image picker request: the picked or taken images' values by name
 * ("uri" ...).
 */
interface ImagePickerCallback {
    fun onResult(result: HashMap<String, Any>)
}
