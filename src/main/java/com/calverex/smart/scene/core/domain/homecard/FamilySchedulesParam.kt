/*
 * Request for RefreshFamilySchedulesUseCase. lastId defaults to null and limit defaults to 2.
 */
package com.calverex.smart.scene.core.domain.homecard

data class FamilySchedulesParam(
   val gid: Long,
   val timeZoneId: String,
   val lastId: String? = null,
   val limit: Int = 2
)
