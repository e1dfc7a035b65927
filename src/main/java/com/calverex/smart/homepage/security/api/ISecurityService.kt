/*
 * Declares the single entry point for getting a SecurityApi from a context that may be null; the
 * result may also be null.
 */
package com.calverex.smart.homepage.security.api

import android.content.Context

/**
 * 安防服务
 */
@Deprecated(
   message = "This file has been deprecated. Please use the latest business logic code for modifications to business logic or for SAAS/KA customization.",)
interface ISecurityService {

    /**
     * 获取安防API
     */
    fun getSecurityApi(context: Context?): SecurityApi?
}
