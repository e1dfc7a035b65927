/*
 * Declares an empty marker interface with no members to implement.
 */
package com.tuya.smart.deviceconfig.base.data

interface ResetDataProvider
