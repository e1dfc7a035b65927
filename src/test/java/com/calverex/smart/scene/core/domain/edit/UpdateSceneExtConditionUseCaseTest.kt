/*
 * Runs UpdateSceneExtConditionUseCase and then UpdateSceneEffectScopeUseCase on a real edit scene
 * repository, reading the scene back after each step.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UpdateSceneExtConditionUseCaseTest {

    @Test
    fun extInfoIsWrittenIntoTheEditedSceneAndNullFieldsKeepTheirValues() = runBlocking {
        val repository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        // The colour set here is not passed below, so it must survive the update.
        repository.setScene(NormalScene().apply { name = "Old"; displayColor = "FF0000" })
        UpdateSceneExtConditionUseCase(repository, Dispatchers.Unconfined)(
            ExtConditionParams(sceneName = "Night", bindRoomIds = listOf(3L), conditionMatch = ConditionMatch.MATCH_TYPE_AND)
        )
        val scene = repository.scene.value
        // The colour keeps FF0000, room 3L is stored as "3", and MATCH_TYPE_AND is stored as
        // matchType 2.
        assertEquals(listOf("Night", "FF0000", listOf("3"), 2), listOf(scene.name, scene.displayColor, scene.roomIds, scene.matchType))

        UpdateSceneEffectScopeUseCase(repository, Dispatchers.Unconfined)(
            EffectScopeParams(statusConditionMatch = ConditionMatch.MATCH_TYPE_OR)
        )
        // Setting only the status condition match to OR gives matchType 1 and keeps the name set
        // above.
        assertEquals(listOf("Night", 1), listOf(repository.scene.value.name, repository.scene.value.matchType))
    }
}
