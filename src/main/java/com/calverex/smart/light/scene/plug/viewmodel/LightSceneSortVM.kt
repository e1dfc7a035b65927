/*
 * Forwards scene saving, scene deletion and room sorting to LightSceneSortUseCase and turns each
 * callback into UI output. Results reach observers through three LiveData fields, and error
 * messages appear as toasts. A save splits into savedLiveData or failedLiveData according to the
 * boolean from the bind check. A successful delete feeds removedLiveData. Values go out with
 * postValue, which can be called from any thread.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.core.repository.LightSceneSortRepositoryImpl
import com.calverex.smart.light.scene.core.usecase.LightSceneSortUseCase
import com.calverex.utilscore.ui.ThingToastUtil

class LightSceneSortVM(application: Application) : AndroidViewModel(application) {

    /**
     * One use case and repository pair is created per ViewModel instance and lives as long as it
     * does.
     */
    private val useCase = LightSceneSortUseCase(LightSceneSortRepositoryImpl())

    fun getRooms(): List<LightSceneRoomBean> {
        return useCase.getRooms()
    }

    val savedLiveData = MutableLiveData<LightSceneDetailBean>()

    val failedLiveData = MutableLiveData<LightSceneDetailBean>()

    val removedLiveData = MutableLiveData<LightSceneDetailBean>()

    fun saveScene(bean: LightSceneDetailBean?) {
        if (bean == null) {
            return
        }
        useCase.checkBind(
                bean,
                object : ILightSceneCallback<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        // A null check result posts to neither LiveData, so observers get no
                        // signal for it.
                        t ?: return
                        // true marks the scene as saved. false still hands the same bean back
                        // through failedLiveData.
                        if (t) {
                            savedLiveData.postValue(bean)
                        } else {
                            failedLiveData.postValue(bean)
                        }
                    }

                    override fun onFailure(errorCode: String, errorMsg: String?) {
                        // A failure with a null or empty message shows nothing. errorCode is never
                        // used.
                        if (errorMsg != null && errorMsg.length > 0) {
                            ThingToastUtil.showToast(getApplication<Application>(), errorMsg)
                        }
                    }
                }
        )
    }

    fun deleteScene(bean: LightSceneDetailBean) {
        useCase.deleteScene(
                bean,
                object : ILightSceneCallback<Boolean> {
                    // Any success callback posts the bean, even when the result is null or false.
                    override fun onSuccess(t: Boolean?) {
                        removedLiveData.postValue(bean)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String?) {
                        if (errorMsg != null && errorMsg.length > 0) {
                            ThingToastUtil.showToast(getApplication<Application>(), errorMsg)
                        }
                    }
                }
        )
    }

    fun updateRoom(bean: LightSceneRoomBean?) {
        if (bean == null) {
            return
        }
        useCase.sortRoom(
                bean,
                object : ILightSceneCallback<Boolean> {
                    // Room sort success gives observers no signal. Only failures with a message
                    // are shown.
                    override fun onSuccess(t: Boolean?) {}

                    override fun onFailure(errorCode: String, errorMsg: String?) {
                        if (errorMsg != null && errorMsg.length > 0) {
                            ThingToastUtil.showToast(getApplication<Application>(), errorMsg)
                        }
                    }
                }
        )
    }
}
