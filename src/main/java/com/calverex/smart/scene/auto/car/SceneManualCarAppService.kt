/*
 * Serves this app on an Android Auto host: it decides which hosts may bind, and gives each new
 * ManualSession the two use cases that Hilt injects. Debuggable builds accept any host, while
 * other builds accept only hosts in an allowlist array resource. Each use case is passed on only
 * if injection has already set it, and null otherwise, so the session must handle missing
 * dependencies. onCreate and onDestroy log the identity of the injected instances, which lets you
 * match a service lifetime to the objects it used.
 */
package com.calverex.smart.scene.auto.car

import android.content.pm.ApplicationInfo
import androidx.car.app.CarAppService
import androidx.car.app.R
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.auto.app.viewmodel.usecase.CarSceneExecuteUseCase
import com.calverex.smart.scene.auto.app.viewmodel.usecase.LoadAutoSceneListUsecase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SceneManualCarAppService : Hilt_SceneManualCarAppService() {
    @Inject
    lateinit var loadAutoSceneListUsecase: LoadAutoSceneListUsecase

    @Inject
    lateinit var carSceneExecuteUseCase:CarSceneExecuteUseCase

    override fun createHostValidator(): HostValidator {
        // Infix and binds tighter than !=, so this masks the flags before comparing. For example,
        // flags 0x3 and FLAG_DEBUGGABLE (0x2) gives 2, which is not 0, so every host is allowed.
        return if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            L.i(TAG,"createHostValidator, ALLOW_ALL_HOSTS_VALIDATOR")
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            L.i(TAG,"createHostValidator, addAllowedHosts")
            HostValidator.Builder(applicationContext).addAllowedHosts(R.array.hosts_allowlist_sample).build()
        }
    }

    override fun onCreateSession(): Session {
        L.i(TAG,"onCreateSession, isInit: ${this::loadAutoSceneListUsecase.isInitialized}, ${this::carSceneExecuteUseCase.isInitialized}")
        // Reading an unset lateinit throws, so each property is checked with isInitialized first
        // and null is passed in its place.
        return ManualSession(if (this::loadAutoSceneListUsecase.isInitialized) loadAutoSceneListUsecase else null,if (this::carSceneExecuteUseCase.isInitialized) carSceneExecuteUseCase else null)
    }

    override fun onCreate() {
        super.onCreate()
        // System.identityHashCode(null) is 0, so a use case that was not injected is logged as @0.
        L.i(TAG,"onCreate, Hilt inject instance of LoadAutoSceneListUsecase@${Integer.toHexString(System.identityHashCode(if (this::loadAutoSceneListUsecase.isInitialized) loadAutoSceneListUsecase else null))}, CarSceneExecuteUseCase@${Integer.toHexString(System.identityHashCode(if (this::carSceneExecuteUseCase.isInitialized) carSceneExecuteUseCase else null))}")
    }

    override fun onDestroy() {
        super.onDestroy()
        L.i(TAG,"onDestroy, Hilt destroy instance of LoadAutoSceneListUsecase@${Integer.toHexString(System.identityHashCode(if (this::loadAutoSceneListUsecase.isInitialized) loadAutoSceneListUsecase else null))}, CarSceneExecuteUseCase@${Integer.toHexString(System.identityHashCode(if (this::carSceneExecuteUseCase.isInitialized) carSceneExecuteUseCase else null))}")
    }

    companion object{
        private const val TAG = "SceneManualCarAppService"
    }
}
