/*
 * Keeps the requested device ids in devIds and exposes covers, a LiveData built from them through
 * Transformations.b. Each loadCovers call replaces the ids, and the mapping asks CoverRepository
 * for those devices' covers. The repository is created on first use and cleared in onCleared.
 */
package com.tuya.smart.homearmed.camera.viewmodel

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.CoverBean
import com.tuya.smart.homearmed.data.bean.Resource
import unnamed.CoverRepository
import unnamed.CoverRequestFactory
import unnamed.EmptyLiveData
import androidx.lifecycle.MutableLiveData
import unnamed.Transformations

class CameraListViewModel : BaseViewModel() {
    /**
     * REPOSITORY
     */
    private val mCoverRepository: CoverRepository by lazy(LazyThreadSafetyMode.NONE) {
        CoverRepository()
    }

    private val devIds = MutableLiveData<ArrayList<String>>()

    val covers: LiveData<Resource<ArrayList<CoverBean>>> = Transformations.b(devIds) { devIds ->
        devIds?.let {
            mCoverRepository.getCovers(CoverRequestFactory.createCoverRequest(), it)
        } ?: EmptyLiveData.create()
    }


    fun loadCovers(devIds: ArrayList<String>) {
        this.devIds.value = devIds
    }

    override fun onCleared() {
        mCoverRepository.clear()
        super.onCleared()
    }
}
