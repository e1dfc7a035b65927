package com.calverex.smart.scene.model

/**
 * The status conditions of the scene being edited, held as one value so that each change hands
 * out a new copy.
 */
class StatusConditions<T>(val conditions: List<T>)
