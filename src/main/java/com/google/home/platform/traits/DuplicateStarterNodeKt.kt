package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

object DuplicateStarterNodeKt {
  /**
   * Empty DSL; besides the companion, it declares just the proxy type for existing starter node
   * ids.
   */
  class Dsl {
    companion object

    // Type marker for the repeated existing starter node id list.
    class ExistingStarterNodeIdsProxy private constructor() : zzst()
  }
}
