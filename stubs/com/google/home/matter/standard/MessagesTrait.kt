// Stand-in for the home SDK's Messages trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object MessagesTrait {
  public interface Attributes

  public class MessageResponseOptionStruct

  public class MessageStruct

  public object PresentMessagesRequestCommand {
    public interface OptionalArgs
  }
}
