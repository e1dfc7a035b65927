/*
 * Creates one process-wide SpaceRepository on first use with double-checked locking and forwards
 * panel loads to its SpaceBusiness.
 */
package com.calverex.smart.space.container.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.space.api.bean.SpacePanelBean

class SpaceRepository private constructor(private val business: SpaceBusiness) {

    companion object {
        @Volatile
        private var instance: SpaceRepository? = null

        /**
         * The business argument is used only on the first call; later calls return the existing
         * instance and ignore the argument they pass.
         */
        fun getInstance(business: SpaceBusiness): SpaceRepository {
            return instance ?: synchronized(this) {
                instance ?: SpaceRepository(business).also { instance = it }
            }
        }
    }

    suspend fun loadSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        resultListener: Business.ResultListener<ArrayList<SpacePanelBean>>
    ) {
        // The panel list arrives through resultListener, and the call itself returns Unit.
        return business.getSpacePanel(spaceId, roomIdList, resultListener)
    }
}
