/*
 * Gives cached activity state: a nullable page list and an optional H5 bundle.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean

interface ICacheActivityBundle {
    fun getPages(): List<PageBean?>?
    fun getH5Bundle(): Bundle?
}
