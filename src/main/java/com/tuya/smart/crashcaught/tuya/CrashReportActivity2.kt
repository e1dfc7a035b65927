/*
 * Shows the same crash screen as its parent but hides the upload-log button once the parent has
 * built the layout, leaving the log view and cache clearing.
 */
package com.tuya.smart.crashcaught.tuya

import android.os.Bundle
import android.view.View

import androidx.annotation.Keep

import android.widget.Button

import unnamed.CrashIds

@Keep
class CrashReportActivity2 : CrashReportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uploadLog = findViewById<Button>(CrashIds.uploadLog)
        uploadLog.setVisibility(View.GONE)
    }
}
