package com.calverex.smart.scene.repository.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/**
 * The repositories' view of the current relation (home): its id is the gid that the scene and log
 * requests are sent with.
 */
object RelationUtil {

    private val familyService: AbsFamilyService?
        get() = MicroContext.a<AbsFamilyService>(AbsFamilyService::class.java.name)

    /** The current home's id, 0 when no home is selected or the family service is absent. */
    fun generateGid(): Long = familyService?.currentHomeId ?: 0L

    /** The relation (home) whose scenes are cached and shown now: the current home's id. */
    fun currentRelationId(): Long = generateGid()

    /** The relation id that scene operations are sent with: the current home's id. */
    fun getRelationId(): Long = generateGid()
}
