// Stand-in for the home SDK's Extended Channel trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object ExtendedChannelTrait {
  public interface Attributes

  public class ExtendedMediaChannel
}
