/*
 * Checks LoadSceneDetailUseCase against a proxy SceneRepository that allows only fetchSceneForced
 * and records each call's arguments. A returned scene comes back as Result.Success, and a null
 * answer comes back as Result.Error.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoadSceneDetailUseCaseTest {

    private val calls = mutableListOf<List<Any?>>()

    private fun useCase(answer: NormalScene?): LoadSceneDetailUseCase {
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, method, args ->
            require(method.name == "fetchSceneForced") { method.name }
            // The last argument, the continuation of the suspend call, is dropped, so only home
            // id, scene id and the flag are compared.
            calls += args.toList().dropLast(1)
            answer
        } as SceneRepository
        return LoadSceneDetailUseCase(repository, Dispatchers.Unconfined)
    }

    @Test
    fun localSpecifiedKeepsTheStoredDetailElseItIsFetchedAgain() = runBlocking {
        val scene = NormalScene()
        val loader = useCase(scene)
        assertEquals(Result.Success(scene), loader.execute(LoadSceneDetailParam(7L, "s1", forceLocalSpecified = true)))
        loader.execute(LoadSceneDetailParam(7L, "s1"))
        // forceLocalSpecified true reaches the repository as false, and the default reaches it as
        // true: the flag is inverted on the way.
        assertEquals(listOf(listOf<Any?>(7L, "s1", false), listOf<Any?>(7L, "s1", true)), calls)
    }

    @Test
    fun noDetailIsAnError() = runBlocking {
        // A repository answer of null is turned into an error result.
        assertTrue(useCase(null).execute(LoadSceneDetailParam(7L, "gone")) is Result.Error)
    }
}
