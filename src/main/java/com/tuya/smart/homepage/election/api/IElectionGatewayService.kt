package com.tuya.smart.homepage.election.api

import androidx.fragment.app.Fragment

/**
 * Entrance visibility service; implementations may return null from createApi when no Api can be
 * built.
 */
interface IElectionGatewayService{

    /**
     * Add the listening of the entrance display status
     */
    fun addVisibilityListener(listener: VisibilityListener)

    /**
     * Remove the listening of the entrance display status
     */
    fun removeVisibilityListener(listener: VisibilityListener)

    /**
     * Notification entrance display status
     */
    fun notifyVisibilityChanged(visibility: Int)

    /**
     * Get Api
     */
    fun createApi(fragment: Fragment):ElectionGatewayApi?

}
