// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** The home as the app sees it: its structures, rooms and devices, each as a flow of sets. */
public interface HomeManager {
  public fun structures(): HomeObjectsFlow<Structure>

  public fun rooms(): HomeObjectsFlow<Room>

  public fun devices(): HomeObjectsFlow<HomeDevice>
}
