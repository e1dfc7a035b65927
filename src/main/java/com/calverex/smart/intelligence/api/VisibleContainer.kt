package com.calverex.smart.intelligence.api

/**
 * A page whose visibility the intelligence state service asks for (its "container" state).
 */
interface VisibleContainer {
  fun isContainerVisible(): Boolean
}
