/*
 * Function object that picks the structures flow from a HomeManager.
 */
package com.google.home

private object StructuresSelector : (HomeManager) -> HomeObjectsFlow<Structure> {
  override fun invoke(manager: HomeManager): HomeObjectsFlow<Structure> = manager.structures()
}
