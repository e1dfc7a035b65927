/*
 * Reads and saves passwords for a home's voice module and its monitoring center. The two gateway
 * methods pass results from PasswordBusiness listeners on to IThingResultCallback, and on failure
 * they forward only the response's error code and message. saveMcPwd chains two SettingRepository
 * calls inside a liveData builder, so observers see loading first and then exactly one final
 * result.
 */
package com.calverex.security.vas.setting.password

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.Status
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.security.vas.setting.alarm_platform.SettingRepository
import com.calverex.security.vas.setting.alarm_platform.bean.McTypeBean
import com.calverex.security.vas.setting.password.business.PasswordBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class ChangePasswordModel {

    @SuppressLint("ThingCheckDestroy")
    private val passwordBusiness = PasswordBusiness()
    /**
     * Built on the first saveMcPwd run, since only that method uses the repository.
     */
    private val repo by lazy {
        SettingRepository()
    }

    private fun getArmedHomeId(): Long {
        return ArmedHomeUtil.getArmedHomeId()
    }

    private fun getRepository() = repo

    /**
     * 查询语音模块密码状态
     *
     * @param type 模块类型
     *
     */
    fun getGatewayVoicePasswordState(
        gid: Long,
        type: Int,
        callback: IThingResultCallback<String>
    ) {
        // The result string goes to the caller unchanged and may be null.
        passwordBusiness.getPassword(gid, type, object : Business.ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse,
                bizResult: String?,
                apiName: String?
            ) {
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse, bizResult: String?, apiName: String?) {
                callback.onSuccess(bizResult)
            }

        })
    }

    /**
     * 设置语音模块密码
     *
     * @param type 模块类型
     */
    fun setGatewayVoicePassword(
        gid: Long,
        type: Int,
        password: String,
        userName: String,
        callback: IThingResultCallback<Boolean>
    ) {
        // The password is passed through ThingHmacEncryptUtils.encrypt before it is sent, while
        // the user name is sent as given.
        passwordBusiness.savePassword(
            gid,
            type,
            userName,
            ThingHmacEncryptUtils.encrypt(password),
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse, bizResult: Boolean?, apiName: String?) {
                    callback.onSuccess(bizResult)
                }
            })
    }

    /**
     * The block runs once the LiveData gains an active observer, and the loading state is emitted
     * before any repository call.
     */
    fun saveMcPwd(pwd: String, userName: String): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading<Boolean>())
        // The save depends on this lookup because the module type it sends comes from the returned
        // bean.
        val mcType = getRepository().getMcType(getArmedHomeId())
        if (mcType.status == Status.SUCCESS) {
            // A successful response with no bean falls back to type 0.
            val data = (mcType.data as McTypeBean?)?.type ?: 0
            emit(getRepository().saveMcPassword(getArmedHomeId(), data, pwd, userName))
        } else {
            // Copies the lookup's failure status, error code and message into a Boolean resource
            // with null data, so observers get one result type either way.
            emit(Resource<Boolean>(mcType.status, null, mcType.errorCode, mcType.errorMsg))
        }
    }
}
