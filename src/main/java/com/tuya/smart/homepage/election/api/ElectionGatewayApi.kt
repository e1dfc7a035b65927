/*
 * Election gateway operations: opening the selection panel and selecting a home by id.
 */
package com.tuya.smart.homepage.election.api

import android.app.Activity

interface ElectionGatewayApi{
    /**
     * Selection gateway function panel
     */
    fun openPanel(context: Activity)

    fun selectHome(homeId:Long)
}
