/*
 * Holds a share result; its type is fixed at 4, the value ShareApi.parseResponse requires before
 * building one.
 */
package com.tiktok.open.sdk.share

import android.os.Bundle
import com.tiktok.open.sdk.core.model.Base

/**
 * Feature: Share response
 */
data class ShareResponse(
    val state: String?,
    override val errorCode: Int,
    override val subErrorCode: Int?,
    override val errorMsg: String?,
    override val extras: Bundle?
) : Base.Response() {

    override val type: Int = 4

}
