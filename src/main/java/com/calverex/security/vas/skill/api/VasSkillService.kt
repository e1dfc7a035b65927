package com.calverex.security.vas.skill.api

import android.content.Context
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.smart.api.service.MicroService

/** The home's security skills: the app's skills, and whether every skill's settings were made. */
abstract class VasSkillService : MicroService() {

    abstract fun getAppSkills(context: Context, onSkills: (List<String>) -> Unit)

    abstract fun checkAllConfigsEdited(callback: VasResultCallback<Boolean>)
}
