/*
 * Declares the single callback a photo screen offers, closing its activity.
 */
package com.tuya.smart.ipc.messagecenter.view

interface ICameraPhotoView {
    fun finishActivity()
}
