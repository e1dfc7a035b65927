package com.calverex.smart.personal.cloud.project.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean

/**
 * Cloud Project Model
 * Handles business logic for cloud project management
 *
 * @param context Context
 * @param mHandler Handler for message processing
 */
class CloudProjectModel(
    context: Context,
    mHandler: SafeHandler?
) : BaseModel(context, mHandler), ICloudProjectModel {

    /**
     * Each model builds its own account core, so releasing it in onDestroy affects only this
     * screen's requests.
     */
    private val accountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    /**
     * Query cloud projects list
     * @param resultListener ResultListener for cloud project list
     */
    fun queryCloudProjects(resultListener: Business.ResultListener<List<CloudProjectBean>>?) {
        accountCore.requestCloudProjectList(resultListener)
    }

    /**
     * Bind the given CAPPID
     * @param cappId The CAPPID to bind
     * @param resultListener ResultListener for bind result
     */
    fun verifyCappid(cappId: String?, resultListener: Business.ResultListener<Boolean>?) {
        // The result listener passes through unchanged; a null listener is handed on as is, and
        // this class adds no null check.
        accountCore.bindCloudProject(cappId, resultListener)
    }

    /**
     * The base onDestroy is not called; releasing the account core is the only cleanup done here.
     */
    override fun onDestroy() {
        accountCore.onDestroy()
    }
}
