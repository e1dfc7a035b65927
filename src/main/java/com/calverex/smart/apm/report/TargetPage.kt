/*
 * One page to report: its name, path, optional tag and parent.
 */
package com.calverex.smart.apm.report

import androidx.annotation.Keep

@Keep
data class TargetPage(val name: String, val path: String, val tag: String? = null, val parent: String? = null)
