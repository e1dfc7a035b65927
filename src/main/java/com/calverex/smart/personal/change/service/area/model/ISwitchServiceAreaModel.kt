/*
 * Declares three model operations that return nothing; implementations deliver results
 * asynchronously.
 */
package com.calverex.smart.personal.change.service.area.model

internal interface ISwitchServiceAreaModel {

    fun getServiceAreaList()

    fun switchServerArea(area: String): Unit

    fun verifyMultiLogin()
}
