// Stand-in for the home SDK's Network Control trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object NetworkControlTrait {
  public class NetworkSettings

  public class NetworkProfileState

  public class GuestNetworkSettings

  public class LastNetworkDownloadSpeedTest

  public class LastNetworkUploadSpeedTest
}
