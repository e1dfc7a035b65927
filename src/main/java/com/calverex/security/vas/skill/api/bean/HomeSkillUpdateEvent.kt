package com.calverex.security.vas.skill.api.bean

/** The skills of home [homeId] changed. */
class HomeSkillUpdateEvent(val homeId: Long)
