/*
 * Auth queries whose results come back through an optional ResultCallback instead of return
 * values.
 */
package com.tuya.smart.social.auth.manager.api

interface ISocialAuthManager {
    fun getPlatformsAuthStatus(clientType: String, cb: ResultCallback<Int>?)

    fun deAuthorizePlatform(clientType: String, cb: ResultCallback<Boolean>?)

    fun getAuthorityPlatforms(cb: ResultCallback<ArrayList<AuthorityBean>>?)
}
