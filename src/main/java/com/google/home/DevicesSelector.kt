/*
 * Function object that picks the devices flow from a HomeManager.
 */
package com.google.home

private object DevicesSelector : (HomeManager) -> HomeObjectsFlow<HomeDevice> {
  override fun invoke(manager: HomeManager): HomeObjectsFlow<HomeDevice> = manager.devices()
}
