/*
 * Single-method callback through which file import status events are delivered.
 */
package com.calverex.smart.earphone.enhance.api.listener

import com.calverex.smart.earphone.enhance.api.bean.FileImportStatusEventApp

interface IFileImportStatusListener {
    fun onEvent(event: FileImportStatusEventApp)
}
