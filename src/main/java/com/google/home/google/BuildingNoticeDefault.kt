/*
 * Lambda that builds a new BuildingNotice from its no-argument constructor on each call.
 */
package com.google.home.google

private val BuildingNoticeDefault: () -> BuildingManagementTrait.BuildingNotice = {
  BuildingManagementTrait.BuildingNotice()
}
