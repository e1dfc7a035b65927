/*
 * Tests DefaultSceneRepository over an in-memory SceneDataBase that it shares with its pedestal
 * repository. The first test writes empty-list marks through WriteSceneListIsEmpty, then checks
 * that the stored map keeps one entry per scene type and that observeSceneEnableAll emits true.
 * The second test routes room binding through proxied ISceneService and IBaseService. The callback
 * there answers on the same thread, so first() returns the result at once.
 */
package com.calverex.smart.scene.repository.repository

import androidx.room.Room
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.lib.SceneService
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.db.SceneDataBase
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scene tab's record of which scene lists are empty, kept by the scene repository. */
@RunWith(RobolectricTestRunner::class)
class DefaultSceneRepositoryTest {

    @Test
    fun aListMarkedEmptyIsKeptBesideTheOtherAndSignalled() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, SceneDataBase::class.java).allowMainThreadQueries().build()
        // The default SceneService object backs both repositories here.
        val repository = DefaultSceneRepository(SceneService, db, app, DefaultScenePedestalRepository(SceneService, db, app))
        val writeListIsEmpty = WriteSceneListIsEmpty(repository, Dispatchers.Unconfined)

        writeListIsEmpty(SceneType.SCENE_TYPE_AUTOMATION to true)
        writeListIsEmpty(SceneType.SCENE_TYPE_MANUAL to true)
        // A later write for the same type replaces its value and leaves the automation entry
        // untouched.
        writeListIsEmpty(SceneType.SCENE_TYPE_MANUAL to false)

        // After the three writes the map holds manual false and automation true.
        assertEquals(
            mapOf(SceneType.SCENE_TYPE_MANUAL to false, SceneType.SCENE_TYPE_AUTOMATION to true),
            repository.getSceneTypeStatus()
        )
        // The writes leave observeSceneEnableAll with a true value for first() to read.
        assertEquals(true, repository.observeSceneEnableAll().first())
        db.close()
    }

    @Test
    fun scenesBoundToRoomsByTheServiceAnswerSuccess() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, SceneDataBase::class.java).allowMainThreadQueries().build()
        // the service binds the rooms as asked
        val base = Proxy.newProxyInstance(IBaseService::class.java.classLoader, arrayOf(IBaseService::class.java)) { _, method, args ->
            require(method.name == "bindRuleRooms") { method.name }
            (args[3] as IResultCallback<Boolean>).onSuccess(true)
            null
        } as IBaseService
        // Every ISceneService method returns the proxied base service.
        val service = Proxy.newProxyInstance(ISceneService::class.java.classLoader, arrayOf(ISceneService::class.java)) { _, _, _ -> base } as ISceneService
        val repository = DefaultSceneRepository(service, db, app, DefaultScenePedestalRepository(SceneService, db, app))

        // The scene ids go in as one comma-joined string with a single room id and a null first
        // argument. The bind answers Success(true).
        assertEquals(Result.Success(true), repository.observeSceneRoomRelation(null, "s1,s2", "r1").first())
        db.close()
    }
}
