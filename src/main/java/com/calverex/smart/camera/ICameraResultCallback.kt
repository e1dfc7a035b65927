package com.calverex.smart.camera

/**
 * The result of a camera call, handed back once (the cover list's listeners are told whether the
 * home's camera covers came from the cloud).
 */
fun interface ICameraResultCallback<T> {
    fun onResult(result: T)
}
