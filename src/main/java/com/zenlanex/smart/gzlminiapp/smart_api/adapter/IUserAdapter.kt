/*
 * Exposes the logged-in user's id, session and login time, and registers login and relation
 * listeners.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 用户相关操作 、 用户、关系
 */
interface IUserAdapter {

    /**
     * 登录相关监听
     */
    fun addLoginListener(event: OnLoginEvent)

    /**
     * 关系变化监听
     */
    fun addRelationListener(listener: OnRelationChangeListener)

    fun getUid(): String?

    fun getSessionId(): String?

    fun getLoginTime(): Long

}
