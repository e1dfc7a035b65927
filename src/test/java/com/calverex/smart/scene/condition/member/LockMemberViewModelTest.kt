/*
 * Builds a LockMemberViewModel from five use cases, all on Dispatchers.Unconfined. The condition
 * use cases work over a DefaultConditionRepository whose ISceneService proxy answers every call
 * with an IConditionService proxy. The edit use cases work over a DefaultEditSceneRepository
 * holding the given scene. The condition proxy answers only queryLockDeviceMembers: it records the
 * device id in asked and calls back at once with Ann (1) and Bob (2). Each test sets the device
 * and index, reads which members are checked, selects some and saves the condition back into the
 * scene.
 */
package com.calverex.smart.scene.condition.member

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.db.SceneDataBase_Impl
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A door lock's "member arrives home" condition: its members, the chosen ones, the saved condition. */
@RunWith(RobolectricTestRunner::class)
class LockMemberViewModelTest {

    /**
     * Holds the device ids the condition proxy was asked for, in call order, so a test can see
     * that the members were loaded once, for the chosen lock.
     */
    private val asked = mutableListOf<Any?>()

    @Suppress("UNCHECKED_CAST")
    private fun viewModelOver(scene: NormalScene): Pair<LockMemberViewModel, DefaultEditSceneRepository> {
        // Any other method called on the proxy fails require with that method's name, so a stray
        // call shows up as an IllegalArgumentException naming it.
        val conditions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConditionService::class.java)) { _, method, args ->
            require(method.name == "queryLockDeviceMembers") { method.name }
            asked += args[0]
            (args[1] as IResultCallback<List<LockDeviceMember>>).onSuccess(
                listOf(LockDeviceMember(null, "Ann", 1L, false), LockDeviceMember(null, "Bob", 2L, false))
            )
            // The result has already gone through the callback, so the proxied call itself returns
            // null.
            null
        } as IConditionService
        // This proxy ignores which method is called and returns the condition proxy for every one,
        // so the repository gets the same IConditionService whichever getter it uses.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISceneService::class.java)) { _, _, _ -> conditions } as ISceneService
        val conditionRepository = DefaultConditionRepository(service, SceneDataBase_Impl())
        val editRepository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        editRepository.setScene(scene)
        val viewModel = LockMemberViewModel(
            LoadLockDeviceMemberListUseCase(conditionRepository, Dispatchers.Unconfined),
            LoadDeviceCondListUseCase(conditionRepository, Dispatchers.Unconfined),
            LoadEditDeviceDetailUseCase(conditionRepository, Dispatchers.Unconfined),
            LoadEditSceneUseCase(editRepository, Dispatchers.Unconfined),
            UpdateEditConditionUseCase(editRepository, Dispatchers.Unconfined)
        )
        return viewModel to editRepository
    }

    @Test
    fun anEditedConditionsMembersStartChosenAndTheChosenOneIsSavedInItsPlace() {
        // An existing condition of entity type 11 whose entitySubIds of "2" names Bob as the
        // chosen member.
        val lock = SceneCondition().apply { entityType = 11; entityId = "lock1"; entitySubIds = "2" }
        val (viewModel, repository) = viewModelOver(NormalScene().apply { conditions = listOf(lock) })

        viewModel.updateDeviceId("lock1")
        // Index 0 points at that condition, so the loaded members take their checked state from
        // its entitySubIds: Ann false, Bob true.
        viewModel.updateLockIndex(0)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("lock1"), asked)
        assertEquals(listOf(false, true), viewModel.members().value.map { it.checked })

        // Choosing only Ann and saving at index 0 replaces the condition: entitySubIds becomes
        // "1", members becomes Ann, entityName becomes the given name, and type 11 is kept.
        viewModel.selectMembers(listOf(viewModel.members().value[0]))
        viewModel.saveCondition("Home: Door", 0)
        ShadowLooper.idleMainLooper()
        val saved = repository.scene.value.conditions
        assertEquals(1, saved.size)
        assertEquals(11, saved[0].entityType)
        assertEquals("1", saved[0].entitySubIds)
        assertEquals("Ann", saved[0].extraInfo.members)
        assertEquals("Home: Door", saved[0].entityName)
    }

    @Test
    fun aNewConditionIsAppendedWithNoMemberChosenAtFirst() {
        val (viewModel, repository) = viewModelOver(NormalScene())

        viewModel.updateDeviceId("lock1")
        // Index -1 marks the condition as new, so no member starts checked; saving with -1
        // appends, and with both members chosen the ids are joined in list order as "1,2".
        viewModel.updateLockIndex(-1)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, false), viewModel.members().value.map { it.checked })

        viewModel.selectMembers(viewModel.members().value)
        viewModel.saveCondition("Home: Door", -1)
        ShadowLooper.idleMainLooper()
        assertEquals("1,2", repository.scene.value.conditions.single().entitySubIds)
    }
}
