// Stand-in for the home SDK's Matter Operational Credentials cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object OperationalCredentialsTrait {
  public interface Attributes

  public object AddNocCommand {
    public interface OptionalArgs
  }

  public object CsrRequestCommand {
    public interface OptionalArgs
  }

  public object UpdateNocCommand {
    public interface OptionalArgs
  }
}
