/*
 * Abstract micro service contract: initWithConfig hands skill config lists keyed by string to
 * afterInit, and queryReady reports readiness through a Boolean callback.
 */
package com.tuya.security.vas.skill.api

import android.content.Context
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.security.vas.skill.api.bean.SkillConfigBean
import com.calverex.smart.api.service.MicroService

abstract class VasSkillService: MicroService() {
    abstract fun initWithConfig(context: Context, afterInit: (hashMap: Map<String, List<SkillConfigBean>>) -> Unit)
    abstract fun queryReady(callback: VasResultCallback<Boolean>)
}
