/*
 * Describes one page by its name and path, with an optional tag and parent.
 */
package com.tuya.smart.apm.report

import androidx.annotation.Keep

@Keep
data class TargetPage (val name: String,val path: String,val tag:String? = null,val parent:String? = null)
