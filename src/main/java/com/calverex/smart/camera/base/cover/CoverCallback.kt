package com.calverex.smart.camera.base.cover

/**
 * The latest cover of a camera: the image's address (a cloud URL or a local file path) and the
 * key that decrypts it, empty for a plain image.
 */
fun interface CoverCallback {
    fun onResult(coverUrl: String, key: String?)
}
