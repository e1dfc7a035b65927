/*
 * Function object that picks the rooms flow from a HomeManager.
 */
package com.google.home

private object RoomsSelector : (HomeManager) -> HomeObjectsFlow<Room> {
  override fun invoke(manager: HomeManager): HomeObjectsFlow<Room> = manager.rooms()
}
