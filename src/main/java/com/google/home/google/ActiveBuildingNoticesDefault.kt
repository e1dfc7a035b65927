/*
 * Lambda that builds a new ActiveBuildingNotices from its no-argument constructor on each call.
 */
package com.google.home.google

private val ActiveBuildingNoticesDefault: () -> BuildingManagementTrait.ActiveBuildingNotices = {
  BuildingManagementTrait.ActiveBuildingNotices()
}
