package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

/**
 * User data is read from the adapter on each access. The uid getter and the listener calls log,
 * while the other getters do not.
 */
interface UserWrapper : IUserAdapter {
    /**
     * Get the user ID of the current user
     *
     * @return used id
     */
    override fun getLoginTime(): Long = MiniAppConfig.getUserAdapter().getLoginTime()

    /**
     * Get the user ID of the current user
     * @return used id
     */
    override fun getUid(): String? {
        WrapperLog.log("getUid")
        // The value may be null, which callers must handle.
        return MiniAppConfig.getUserAdapter().getUid()
    }

    /***
     * Get sessionId
     * @return sessionId
     */
    override fun getSessionId(): String? = MiniAppConfig.getUserAdapter().getSessionId()

    /**
     * Add login status listener
     *
     * @param event login event callback
     */
    override fun addLoginListener(event: OnLoginEvent) {
        WrapperLog.log("registerLoginEventCallbacks,event=$event")
        // The event is logged through its toString before it is added.
        MiniAppConfig.getUserAdapter().addLoginListener(event)
    }

    /**
     * add relation change listener
     * @param listener callback on relation changed
     */
    override fun addRelationListener(listener: OnRelationChangeListener) {
        WrapperLog.log("registerRelationShiftObserver")
        // Listeners are only added, never removed, through this wrapper.
        MiniAppConfig.getUserAdapter().addRelationListener(listener)
    }
}
