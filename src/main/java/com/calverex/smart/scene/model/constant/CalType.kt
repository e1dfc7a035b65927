/*
 * Holds the string code for a duration condition type.
 */
package com.calverex.smart.scene.model.constant

const val COND_TYPE_DURATION = "duration"
