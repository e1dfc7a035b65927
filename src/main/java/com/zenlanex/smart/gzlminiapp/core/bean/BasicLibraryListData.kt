/*
 * Kept wrapper around a nullable list of BasicLibrary entries, with no logic of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibraryListData(val basicLibraryList: List<BasicLibrary>?)
