/*
 * Loads the default avatar list from the personal account core and publishes it through LiveData
 * for observers to render. loadAvatars starts an asynchronous request, and only a successful,
 * non-null result reaches the LiveData; failures are only logged. destroy releases the account
 * core and is not called anywhere in this class, so the owner must call it.
 */
package com.calverex.smart.personal.icon.choose.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.icon.choose.model.IPersonalIconViewModel

class PersonalIconViewModel : ViewModel(), IPersonalIconViewModel {


    /**
     * avatar list LiveData
     */
    private val avatarsLiveData = MutableLiveData<List<AvaterBeanResult.AvatarBean>>()

    /**
     * Returns the mutable LiveData itself, so callers can post to it as well as observe it.
     */
    val getAvatarsLiveData get() = avatarsLiveData

    /**
     *  personal account Service
     */
    private val accountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    /**
     * load avatar list
     */
    override fun loadAvatars() {
        accountCore.getDefaultAvatar(object : Business.ResultListener<AvaterBeanResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: AvaterBeanResult?,
                apiName: String?
            ) {
                L.e("personalIconViewModel", "postData fail")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: AvaterBeanResult?,
                apiName: String?
            ) {
                L.e("personalIconViewModel", "postData")
                bizResult?.let {
                    // postValue lets the listener run off the main thread, and LiveData delivers
                    // the value on the main thread; a null bizResult skips the post, so observers
                    // keep the previous list.
                    avatarsLiveData.postValue(bizResult.default_avatar)
                }
            }
        })
    }

    fun destroy() {
        accountCore.onDestroy()
    }
}
