/*
 * Kept data record of a jssdk version string and an integer status, both nullable.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibrary(val jssdkVersion: String?, val versionStatus: Int?)
