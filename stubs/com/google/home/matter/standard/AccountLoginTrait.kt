// Stand-in for the home SDK's Matter Account Login cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object AccountLoginTrait {
  public interface Attributes {
    public val clusterRevision: UShort

    public val attributeList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val generatedCommandList: List<UInt>

    public val featureMap: UInt
  }

  public object LoginCommand {
    public interface OptionalArgs
  }

  public object LogoutCommand {
    public interface OptionalArgs
  }
}
