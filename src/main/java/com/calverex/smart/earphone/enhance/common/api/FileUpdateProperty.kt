package com.calverex.smart.earphone.enhance.common.api

/**
 * Property for modify the writing file
 *
 * @ClassName:      FileUpdateProperty
 */
data class FileUpdateProperty(var pcmDataLength: Int = 0)
