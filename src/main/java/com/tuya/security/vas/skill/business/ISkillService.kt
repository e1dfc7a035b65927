/*
 * Suspending calls that sync localSkills for a gid and load a string map, each wrapped in
 * Resource2.
 */
package com.tuya.security.vas.skill.business

import com.calverex.security.vas.base.Resource as Resource2

interface ISkillService {
    suspend fun syncSkills(gid: Long, localSkills: String): Resource2<Boolean>
    suspend fun loadSkillMap(): Resource2<Map<String, String>>
}
