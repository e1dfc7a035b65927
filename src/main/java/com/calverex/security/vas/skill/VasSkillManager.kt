package com.calverex.security.vas.skill

import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.security.vas.skill.business.SkillBusiness
import com.calverex.security.vas.skill.business.bean.PackageSkillBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The security value-added services' skill data, kept once loaded: the current home's package
 * skills by skill name, and the app's common configuration (the skill pages' and services' urls by
 * their keys). A load that fails keeps what was there before.
 */
object VasSkillManager {

    private val business by lazy { SkillBusiness() }

    @Volatile
    private var skills: Map<String, PackageSkillBean> = emptyMap()

    @Volatile
    private var config: Map<String, String> = emptyMap()

    /**
     * Loads the current home's package skills and the common configuration from the cloud.
     */
    suspend fun prefetch() {
        request<ArrayList<PackageSkillBean>> { business.getPackageSkills(ArmedHomeUtil.getGroupId(), it) }
            ?.let { list -> skills = list.filter { it.skill != null }.associateBy { it.skill } }
        request<Map<String, String>> { business.getAppCommonConfig(it) }?.let { config = HashMap(it) }
    }

    /**
     * The current home's package skills by skill name.
     */
    fun getPackageSkills(): Map<String, PackageSkillBean> = skills

    /**
     * The skill pages' urls by their h5 router keys.
     */
    fun getSkillInfo(): Map<String, Any?> = config

    /**
     * The common configuration's values (such as the cloud storage page's url).
     */
    fun getExtras(): Map<String, Any?> = config

    private suspend fun <T> request(call: (Business.ResultListener<T>) -> Unit): T? =
        suspendCancellableCoroutine { continuation ->
            call(object : Business.ResultListener<T> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    if (continuation.isActive) continuation.resume(bizResult)
                }
            })
        }
}
