package com.calverex.security.vas.skill.api

import com.calverex.security.vas.skill.api.bean.HomeSkillUpdateEvent

/** Hears that a home's skills changed. */
interface VasSkillEventListener {
    fun onSkillUpdate(event: HomeSkillUpdateEvent)
}
