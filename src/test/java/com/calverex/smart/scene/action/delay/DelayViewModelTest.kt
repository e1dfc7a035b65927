/*
 * Builds a DelayViewModel over a DefaultEditSceneRepository holding a given scene, with both use
 * cases on Dispatchers.Unconfined. Loading an action by index reads minutes and seconds from its
 * executorProperty into a state triple of hours, minutes and seconds. Saving at an index replaces
 * that action in the repository and updates the same state.
 */
package com.calverex.smart.scene.action.delay

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The delay screen's view model over the scene being edited. */
@RunWith(RobolectricTestRunner::class)
class DelayViewModelTest {

    /**
     * Minutes and seconds are typed Any so a test can store a numeric string such as "135" as well
     * as a number and check that both are read alike.
     */
    private fun delay(minutes: Any, seconds: Any) = SceneAction().apply {
        actionExecutor = "delay"
        executorProperty = mutableMapOf("minutes" to minutes, "seconds" to seconds)
    }

    private fun viewModelOver(scene: NormalScene): Pair<DelayViewModel, DefaultEditSceneRepository> {
        val repository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        repository.setScene(scene)
        // With Unconfined dispatchers the use cases run on the calling thread, so only the main
        // looper needs idling before the state is read.
        val viewModel = DelayViewModel(
            LoadEditSceneUseCase(repository, Dispatchers.Unconfined),
            UpdateEditActionUseCase(repository, Dispatchers.Unconfined)
        )
        return viewModel to repository
    }

    @Test
    fun aStoredDelayIsSplitIntoHoursMinutesAndSecondsAndASavedOneReplacesIt() {
        val (viewModel, repository) = viewModelOver(NormalScene().apply { actions = listOf(delay("135", 20)) })

        viewModel.loadAction(0)
        ShadowLooper.idleMainLooper()
        // Worked split: the string "135" minutes is 2 hours and 15 minutes, and the 20 seconds
        // stay as they are, giving (2, 15, 20).
        assertEquals(Triple(2, 15, 20), viewModel.state.value)

        // Saving at index 0 replaces rather than appends: one action remains, with minutes 75,
        // which the state shows as (1, 15, 0).
        viewModel.saveAction(delay(75, 0), 0)
        ShadowLooper.idleMainLooper()
        val actions = repository.scene.value.actions
        assertEquals(1, actions.size)
        assertEquals(75, actions[0].executorProperty["minutes"])
        assertEquals(Triple(1, 15, 0), viewModel.state.value)
    }

    @Test
    fun anIndexOutsideTheActionsOrAnotherActionKeepsTheOneMinuteDefault() {
        val (viewModel, _) = viewModelOver(NormalScene().apply {
            actions = listOf(SceneAction().apply { actionExecutor = "dpIssue" })
        })

        // Index 3 lies past the single action, and index 0 holds a dpIssue action rather than a
        // delay; neither changes the state, which keeps its one-minute default (0, 1, 0).
        viewModel.loadAction(3)
        viewModel.loadAction(0)
        ShadowLooper.idleMainLooper()
        assertEquals(Triple(0, 1, 0), viewModel.state.value)
    }
}
