/*
 * View model that forwards scene sort, scene delete and room sort requests to one shared
 * SceneSortRepository and turns their callbacks into posted values. A scene sort posts the same
 * bean to sortSuccess or sortFailure, depending on the Boolean reported. A delete posts the bean
 * to deleteSuccess, and room sort successes are ignored. Any failure with a non-empty message
 * posts an ErrorInfo to the inherited messages holder.
 */
package com.tuya.smart.light.scene.view.viewmodel

import android.app.Application
import com.tuya.smart.light.base.mvvm.LightBaseViewModel
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomSceneBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneSortCallback
import unnamed.ErrorInfo
import unnamed.SceneDataSource
import unnamed.SceneSortRepository
import unnamed.hd

class LightSceneSortVM(application: Application) : LightBaseViewModel(application) {

    private val sceneRepository = SceneSortRepository(SceneDataSource())

    public var sortSuccess: hd<LightSmartSceneBean> = hd()

    public var sortFailure: hd<LightSmartSceneBean> = hd()

    public var deleteSuccess: hd<LightSmartSceneBean> = hd()

    /**
     * This reads through to the repository on every access; nothing is cached here.
     */
    val roomScenes: List<RoomSceneBean>
        get() { return sceneRepository.getRoomScenes() }

    /**
     * A null bean is dropped silently, with no repository call and no message.
     */
    fun sortScene(bean: LightSmartSceneBean?) {
        bean?.let {
            sceneRepository.sortScene(it, object: ILightSceneSortCallback{
                override fun onSuccess(success: Boolean?) {
                    // A null success value posts nothing, so observers see neither outcome.
                    success?.let {
                        if (it) {
                            sortSuccess.postValue(bean)
                        } else {
                            sortFailure.postValue(bean)
                        }
                    }
                }

                // errorCode is not used; a null or empty message produces no ErrorInfo.
                override fun onFailure(errorCode: String, errorMsg: String?) {
                    errorMsg?.let {
                        if (errorMsg.isNotEmpty()) {
                            messages.postValue(ErrorInfo(errorMsg))
                        }
                    }
                }

            })
        }
    }

    fun deleteScene(bean: LightSmartSceneBean) {
        sceneRepository.deleteScene(bean, object: ILightSceneSortCallback{
            override fun onSuccess(success: Boolean?) {
                // The flag is not checked, so deleteSuccess fires even when success is false or
                // null.
                deleteSuccess.postValue(bean)
            }

            override fun onFailure(errorCode: String, errorMsg: String?) {
                errorMsg?.let {
                    if (errorMsg.isNotEmpty()) {
                        messages.postValue(ErrorInfo(errorMsg))
                    }
                }
            }

        })
    }

    fun sortRoom(bean: RoomSceneBean?) {
        bean?.let {
            sceneRepository.sortRoom(it, object: ILightSceneSortCallback {
                // Room sort success is not reported to observers; only failures surface through
                // messages.
                override fun onSuccess(success: Boolean?) {

                }

                override fun onFailure(errorCode: String, errorMsg: String?) {
                    errorMsg?.let {
                        if (errorMsg.isNotEmpty()) {
                            messages.postValue(ErrorInfo(errorMsg))
                        }
                    }
                }
            })
        }
    }
}
