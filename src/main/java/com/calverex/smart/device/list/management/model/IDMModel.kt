/*
 * Declares the management model type with an empty companion object.
 */
package com.calverex.smart.device.list.management.model

internal interface IDMModel {
    companion object
}
