/*
 * Uploads a file through BaseFileUploader, reporting content type "image"; everything else is
 * inherited.
 */
package com.tuya.smart.file.uploader.impl

import androidx.annotation.Keep

import java.io.File

import unnamed.BaseFileUploader

@Keep
class ImageUploader(bizType: String, file: File) : BaseFileUploader(bizType, file) {

    override fun getContentType() = "image"
}
