/*
 * Hands out the supported AI home device list as a flow of results, built by a repository object
 * that is created only on first use.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.lifecycle.ViewModel
import com.calverex.smart.ai.aiassistant.repo.AiToolbarRepo
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice
import kotlinx.coroutines.flow.Flow

class SupportAiDevVM : ViewModel() {

    private val aiToolbarRepoLazy = lazy {
        AiToolbarRepo()
    }

    private val aiToolbarRepo: AiToolbarRepo by aiToolbarRepoLazy

    /**
     * Each call asks the repository again, so every caller gets the flow that getSupportAiDevs
     * returns at that moment.
     */
    fun getAiDeviceFlow(): Flow<Result<List<AiHomeDevice>>> {
        return aiToolbarRepo.getSupportAiDevs()
    }

}
