// Stand-in for the home SDK's Building Management trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object BuildingManagementTrait {
  public interface Attributes

  public class ActiveBuildingNotices

  public class BuildingNotice
}
