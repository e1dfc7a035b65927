/*
 * Declares an empty interface with no members, usable as a marker type.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

interface ResetDataProvider
