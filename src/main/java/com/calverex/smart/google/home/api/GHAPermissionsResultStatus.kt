/*
 * The three outcomes that a GHAPermissionsResult carries as its status.
 */
package com.calverex.smart.google.home.api

enum class GHAPermissionsResultStatus {
    SUCCESS,
    CANCELLED,
    ERROR,
}
