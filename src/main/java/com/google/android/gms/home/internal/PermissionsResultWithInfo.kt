/*
 * Pairs a permissions result with optional account permissions information.
 */
package com.google.android.gms.home.internal

import com.google.home.PermissionsResult

data class PermissionsResultWithInfo(val permissionsResult: PermissionsResult, val oauthInfo: AccountPermissionsInfo?)
