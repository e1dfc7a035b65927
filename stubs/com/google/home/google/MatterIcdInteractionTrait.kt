// Stand-in for the home SDK's Matter ICD interaction trait types, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.calverex.smart.google.home.
package com.google.home.google

public object MatterIcdInteractionTrait {
  public enum class LitState {
    Active,
    Inactive,
  }
}
